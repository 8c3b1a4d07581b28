package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevo.app04.activity.CaptureActivity;
import com.selnevo.app04.activity.FeedbackActivity;
import com.selnevo.app04.activity.NewsViewActivity;
import com.selnevo.app04.activity.SaoActivity;
import com.selnevo.app04.activity.SearchActivity;
import com.selnevo.app04.activity.SearchResultActivity;
import com.selnevo.app04.entity.MNew;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
	public void searchKeepsItsKeywordListsResultsAndClears() throws Exception {
		SelriTraApplication.application.clearnSearchHis();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.search_ok).performClick();
		assertEquals(search.getString(R.string.search_not_null), ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_text)).setText(" river ");
		search.findViewById(R.id.search_ok).performClick();
		Intent go = shadowOf(search).getNextStartedActivity();
		assertEquals("river", go.getStringExtra("title"));

		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, go).setup().get();
		ListView list = ((PullToRefreshListView) result.findViewById(R.id.content_list)).getRefreshableView();
		for (int i = 0; i < 50 && list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		int found = 0;
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof MNew) {
				assertTrue(((MNew) list.getItemAtPosition(i)).getT().contains("river"));
				found++;
			}
		assertTrue(found > 0);

		search.finish();
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.search_history);
		assertEquals(1, history.getCount());
		assertEquals("river", history.getItemAtPosition(0));
		again.findViewById(R.id.clearn_history).performClick();
		assertEquals(0, history.getCount());
	}

	@Test
	public void scanResultOpensInNewsViewAndIsKept() throws Exception {
		SaoActivity sao = Robolectric.buildActivity(SaoActivity.class).setup().get();
		sao.findViewById(R.id.sao_button).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(sao).getNextStartedActivityForResult();
		assertEquals(1000, scan.requestCode);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		String url = SelriTraApplication.application.getString(R.string.base_url_head) + "files/news.png";
		((EditText) capture.findViewById(R.id.capture_text)).setText(url);
		capture.findViewById(R.id.capture_ok).performClick();
		assertTrue(capture.isFinishing());
		shadowOf(sao).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

		Intent open = shadowOf(sao).getNextStartedActivity();
		assertEquals(NewsViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(url, open.getStringExtra("url"));
		assertTrue(SelriTraApplication.application.getSaoHis().endsWith(url));
		SaoActivity again = Robolectric.buildActivity(SaoActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.sao_his_layout).getVisibility());
		assertEquals(SelriTraApplication.application.getSaoHis().replace(url, ""),
				((TextView) again.findViewById(R.id.new_content)).getText().toString());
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
