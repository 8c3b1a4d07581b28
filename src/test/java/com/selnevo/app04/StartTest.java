/*
 * Checks the first two screens of a launch under Robolectric. The launcher intent through
 * QuitActivity must open WelcomActivity and fetch the ad type, and WelcomActivity must copy
 * resource strings into Constant, count one setup and move on to BoardActivity.
 */
package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selnevo.app04.activity.QuitActivity;
import com.selnevo.app04.activity.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensWelcomeAndFetchesTheAdType() throws Exception {
		StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url_sting));
		// Seeded with a value other than the expected answer, so the wait below ends only when the
		// fetch overwrites it. It sleeps without idling the looper, for up to 5 s.
		Constant.AD_TYPE = "2";
		QuitActivity quit = Robolectric.buildActivity(QuitActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = shadowOf(quit).getNextStartedActivity();
		assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());
		for (int i = 0; i < 50 && "2".equals(Constant.AD_TYPE); i++)
			Thread.sleep(100);
		assertEquals("1", Constant.AD_TYPE);
	}

	@Test
	public void welcomeCopiesTheStringsAndCountsASetup() throws Exception {
		SelriTraApplication app = SelriTraApplication.application;
		int before = app.setupTime.getInt("setuptime", 0);
		// Cleared first, so the equality below proves that welcome assigned it.
		Constant.BASE_URL_HEAD = null;
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		assertEquals(app.getString(R.string.base_url_head), Constant.BASE_URL_HEAD);
		assertEquals(app.getString(R.string.weibo_api_key), Constant.WEIBOKEY);
		// The stored setuptime counter must rise by exactly one per welcome screen.
		assertEquals(before + 1, app.setupTime.getInt("setuptime", 0));
		Intent board = null;
		// Polls up to 5 s for the board to be started.
		for (int i = 0; i < 50 && board == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			board = shadowOf(welcome).getNextStartedActivity();
		}
		assertNotNull(board);
		assertEquals("com.selnevo.app04.activity.BoardActivity", board.getComponent().getClassName());
	}
}
