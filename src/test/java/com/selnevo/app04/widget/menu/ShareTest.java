/*
 * Robolectric tests of the share popup on the article and picture screens. Each test opens a
 * screen with an id extra, and share() clicks its share button and returns the popup's grid. The
 * test then clicks grid positions and checks the intent the screen starts (package, text extras,
 * WeChat scene) and the toast it shows. Position 0 gives a QQ intent, 1 and 2 give WeChat intents
 * with scene 0 and 1, and 3 gives a Weibo intent whose answer is fed back through newIntent. The
 * tests share static state, MenuUtils.menuUtils and Constant.BASE_URL_HEAD, and clear it where an
 * earlier test could leak into the next.
 */
package com.selnevo.app04.widget.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selnevo.app04.Constant;
import com.selnevo.app04.Host;
import com.selnevo.app04.R;
import com.selnevo.app04.VideoTest;
import com.selnevo.app04.activity.NewsViewActivity;
import com.selnevo.app04.activity.PictureReadActivity;
import com.tencent.connect.share.QQShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Expected links are built from this resource, so they follow whatever server the build points
	 * at.
	 */
	String base = app.getString(R.string.base_url_sting);

	@Before
	public void start() {
		Host.start(app);
	}

	/** Taps the screen's share button and gives the share targets once their popup shows. */
	static GridView share(Activity screen) throws Exception {
		// Runs work posted during setup before the click, so the button's handler sees a fully
		// created screen.
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_share).performClick();
		PopupWindow popup = null;
		// Polls up to 50 times at 100 ms (about five seconds), idling the main looper each round,
		// and stops once the latest popup is showing. If no popup ever appears, popup stays null
		// and the check below ends the test with an exception.
		for (int i = 0; i < 50 && (popup == null || !popup.isShowing()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		}
		assertTrue(popup.isShowing());
		// Item positions in this grid are the share targets the tests click by index.
		return (GridView) popup.getContentView();
	}

	@Test
	public void eachShareTargetGetsTheItemAndTheScreenShowsTheResult() throws Exception {
		// the app's singleton would still hold the WeChat link of an earlier test's screen
		MenuUtils.menuUtils = null;
		ActivityController<NewsViewActivity> controller = Robolectric.buildActivity(NewsViewActivity.class,
				new Intent().putExtra("newsID", "1002")).setup();
		NewsViewActivity news = controller.get();
		GridView targets = share(news);
		// Title and link the screen is expected to share for news id 1002.
		String title = "Headlines news 2: the budget", url = base + "m/detail/newsdetails.aspx?id=1002";

		targets.performItemClick(null, 0, 0);
		Intent qq = shadowOf(news).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertEquals(title, qq.getStringExtra(QQShare.SHARE_TO_QQ_SUMMARY));
		assertEquals(url, qq.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
		// Lets the posted success toast run before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(news.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

		// Position 1 must give scene 0 and position 2 scene 1, so the loop checks scene against 1
		// + scene.
		for (int scene = 0; scene < 2; scene++) {
			targets.performItemClick(null, 1 + scene, 1 + scene);
			Intent weixin = shadowOf(news).getNextStartedActivity();
			assertEquals("com.tencent.mm", weixin.getPackage());
			assertEquals(title, weixin.getStringExtra("description"));
			assertEquals(url, weixin.getStringExtra("webpageUrl"));
			assertEquals(scene, weixin.getIntExtra("scene", -1));
		}

		// Clears the QQ toast so the later check can only pass on the toast produced by the Weibo
		// answer.
		ShadowToast.reset();
		targets.performItemClick(targets.getAdapter().getView(3, null, targets), 3, 3);
		Intent weibo = shadowOf(news).getNextStartedActivity();
		assertEquals("com.sina.weibo", weibo.getPackage());
		assertEquals(title, weibo.getStringExtra("description"));
		assertEquals(url, weibo.getStringExtra("actionUrl"));
		shadowOf(Looper.getMainLooper()).idle();
		// The Weibo intent was taken above, so the next started activity is its answer; delivering
		// it through newIntent is what makes the screen show the success toast.
		controller.newIntent(shadowOf(news).getNextStartedActivity());
		assertEquals(news.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLinkHasTheServerWhenTheWelcomeScreenHasNotRun() throws Exception {
		// Clearing the static head and rerunning onCreate checks that the shared link is still
		// built from the base_url resource.
		Constant.BASE_URL_HEAD = null; // a new process, where a push opens the article first
		app.onCreate();
		NewsViewActivity news = Robolectric.buildActivity(NewsViewActivity.class, new Intent().putExtra("newsID", "1002")).setup().get();
		share(news).performItemClick(null, 0, 0);
		assertEquals(base + "m/detail/newsdetails.aspx?id=1002", shadowOf(news).getNextStartedActivity().getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
	}

	@Test
	public void weiboAnswersTheScreenThatSharedLast() throws Exception {
		NewsViewActivity news = Robolectric.buildActivity(NewsViewActivity.class, new Intent().putExtra("newsID", "1002")).setup().get();
		GridView targets = share(news);
		targets.performItemClick(targets.getAdapter().getView(3, null, targets), 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		// Drains the first screen's Weibo intent and its answer so they cannot be mistaken for the
		// second screen's.
		shadowOf(news).getNextStartedActivity();
		shadowOf(news).getNextStartedActivity();

		ActivityController<PictureReadActivity> controller = Robolectric.buildActivity(PictureReadActivity.class,
				new Intent().putExtra("picid", "2002")).setup();
		PictureReadActivity pictures = controller.get();
		ViewPager pager = pictures.findViewById(R.id.main_pager);
		// The pager fills after a load, and sharing before it has items would leave nothing to
		// share.
		VideoTest.await(() -> pager.getAdapter().getCount() > 0);
		targets = share(pictures);
		ShadowToast.reset();
		targets.performItemClick(targets.getAdapter().getView(3, null, targets), 3, 3);
		assertEquals("com.sina.weibo", shadowOf(pictures).getNextStartedActivity().getPackage());
		shadowOf(Looper.getMainLooper()).idle();
		Intent answer = shadowOf(pictures).getNextStartedActivity();
		// The answer must go to the screen that shared last, here PictureReadActivity and not the
		// earlier NewsViewActivity.
		assertEquals(PictureReadActivity.class.getName(), answer.getComponent().getClassName());
		controller.newIntent(answer);
		assertEquals(pictures.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
	}
}
