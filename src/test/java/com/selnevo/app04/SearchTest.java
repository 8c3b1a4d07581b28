package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selnevo.app04.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.FeedbackApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void startServer() {
		StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url_sting));
	}

	@Test
	public void feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		View send = feedback.findViewById(R.id.title_right_layout);
		send.performClick();
		assertEquals(feedback.getString(R.string.feed_null), ShadowToast.getTextOfLatestToast());
		String text = "Nice app & fast " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.feed_content)).setText(text);
		send.performClick();
		for (int i = 0; i < 50 && !feedback.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(feedback.getString(R.string.thank_feed), ShadowToast.getTextOfLatestToast());
		String stored = new String(Files.readAllBytes(FeedbackApi.file().toPath()), StandardCharsets.UTF_8);
		assertTrue(stored, stored.contains("1\t空\t" + text + "\n"));
	}
}
