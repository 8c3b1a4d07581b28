/*
 * Drives the app's screens under Robolectric to check search and its history, scan results and
 * their history, sending feedback, the board's right-hand menu, quitting with back and a pushed
 * picture set. Before each test Host is started for the application. Each test builds a screen,
 * clicks its views, reads the intent it started from the shadow and builds the next screen from
 * that intent. Answers from the server arrive through the main looper, so several tests poll in
 * fixed steps, idling the looper each time, before asserting. Search and scan history live on
 * SelriTraApplication.application and carry from one screen to the next within a test.
 */
package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevo.app04.activity.AboutUsActivity;
import com.selnevo.app04.activity.BoardActivity;
import com.selnevo.app04.activity.CaptureActivity;
import com.selnevo.app04.activity.FeedbackActivity;
import com.selnevo.app04.activity.NewsViewActivity;
import com.selnevo.app04.activity.PictureReadActivity;
import com.selnevo.app04.activity.QuitActivity;
import com.selnevo.app04.activity.SaoActivity;
import com.selnevo.app04.activity.SearchActivity;
import com.selnevo.app04.activity.SearchResultActivity;
import com.selnevo.app04.entity.MNew;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;
import com.selritra.service.FloatADService;
import com.squareup.picasso.Picasso;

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

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Runs before every test, so each screen built below has Host started for this test's
	 * application instance.
	 */
	@Before
	public void startServer() {
		Application app = RuntimeEnvironment.getApplication();
		Host.start(app);
	}

	/** Clicks the board's right menu row titled by the string res and gives the screen it starts. */
	static Intent rightMenu(BoardActivity board, int res) {
		// The menu sits inside the right frame. Each row is matched by the text of its item_text
		// against the resource string, and every matching row is clicked.
		ViewGroup rows = (ViewGroup) board.findViewById(R.id.right_frame).findViewById(R.id.right_menu);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (((TextView) rows.getChildAt(i).findViewById(R.id.item_text)).getText().equals(board.getString(res)))
				rows.getChildAt(i).performClick();
		// Returns only the latest start, or null when the click started nothing, as clearing the
		// cache does below.
		return shadowOf(board).getNextStartedActivity();
	}

	@Test
	public void searchKeepsItsKeywordListsResultsAndClears() throws Exception {
		// Starts from an empty history, so the single entry checked at the end can only come from
		// this test.
		SelriTraApplication.application.clearnSearchHis();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// With an empty box, the only effect checked is the refusal toast.
		search.findViewById(R.id.search_ok).performClick();
		assertEquals(search.getString(R.string.search_not_null), ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_text)).setText(" river ");
		search.findViewById(R.id.search_ok).performClick();
		// The padded input " river " arrives as "river", so the keyword is trimmed before it is
		// passed on.
		Intent go = shadowOf(search).getNextStartedActivity();
		assertEquals("river", go.getStringExtra("title"));

		// Built from the very intent the search started, so this screen searches for the same
		// keyword.
		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, go).setup().get();
		ListView list = ((PullToRefreshListView) result.findViewById(R.id.content_list)).getRefreshableView();
		// Results have arrived once the list holds rows beyond its header and footer. Polls up to
		// 50 × 100 ms = 5 s, idling the main looper so posted callbacks run.
		for (int i = 0; i < 50 && list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Only MNew items count as results. Header and footer positions hold other objects and are
		// skipped.
		int found = 0;
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof MNew) {
				assertTrue(((MNew) list.getItemAtPosition(i)).getT().contains("river"));
				found++;
			}
		// Stops the check above from passing on an empty list, where no item would ever be tested.
		assertTrue(found > 0);

		search.finish();
		// A fresh screen must read the stored history, which shows that the keyword outlived the
		// first screen.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.search_history);
		assertEquals(1, history.getCount());
		assertEquals("river", history.getItemAtPosition(0));
		// Clearing empties the same list view in place, without rebuilding the screen.
		again.findViewById(R.id.clearn_history).performClick();
		assertEquals(0, history.getCount());
	}

	@Test
	public void scanResultOpensInNewsViewAndIsKept() throws Exception {
		SaoActivity sao = Robolectric.buildActivity(SaoActivity.class).setup().get();
		sao.findViewById(R.id.sao_button).performClick();
		// The scan button must start the capture screen for a result, with request code 1000. That
		// intent is replayed below.
		ShadowActivity.IntentForResult scan = shadowOf(sao).getNextStartedActivityForResult();
		assertEquals(1000, scan.requestCode);
		// Built from the scan intent, so its result answers the request above.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		String url = SelriTraApplication.application.getString(R.string.base_url_head) + "files/news.png";
		((EditText) capture.findViewById(R.id.capture_text)).setText(url);
		capture.findViewById(R.id.capture_ok).performClick();
		assertTrue(capture.isFinishing());
		// The capture screen's result code and intent are handed back to sao explicitly, as the
		// result of the original request.
		shadowOf(sao).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

		Intent open = shadowOf(sao).getNextStartedActivity();
		assertEquals(NewsViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(url, open.getStringExtra("url"));
		// The scanned link is appended to the stored scan history, so the history must end with
		// it.
		assertTrue(SelriTraApplication.application.getSaoHis().endsWith(url));
		// a scan that read no link is refused and not kept
		shadowOf(sao).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "hello"));
		// A result of "hello" is not a link, so it is answered with the error toast and the
		// history ends with the same url as before.
		assertEquals(sao.getString(R.string.scan_promit_error), ShadowToast.getTextOfLatestToast());
		assertTrue(SelriTraApplication.application.getSaoHis().endsWith(url));
		// Once history exists, a new scan screen shows the history panel. Its text is the stored
		// history with this url removed.
		SaoActivity again = Robolectric.buildActivity(SaoActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.sao_his_layout).getVisibility());
		assertEquals(SelriTraApplication.application.getSaoHis().replace(url, ""),
				((TextView) again.findViewById(R.id.new_content)).getText().toString());
	}

	@Test
	public void feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		View send = feedback.findViewById(R.id.title_right_layout);
		// Empty content is refused with a toast before anything is sent.
		send.performClick();
		assertEquals(feedback.getString(R.string.feed_null), ShadowToast.getTextOfLatestToast());
		// nanoTime keeps the text unique, so a line left in the store by an earlier run cannot
		// satisfy the check.
		String text = "Nice app & fast " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.feed_content)).setText(text);
		send.performClick();
		// The screen finishes once the server has answered. Polls for up to 5 s.
		for (int i = 0; i < 50 && !feedback.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(feedback.getString(R.string.thank_feed), ShadowToast.getTextOfLatestToast());
		String stored = new String(Files.readAllBytes(FeedbackApi.file().toPath()), StandardCharsets.UTF_8);
		// The stored line is tab-separated and ends with a newline, with the text as its last
		// field. The message argument prints the whole store on failure.
		assertTrue(stored, stored.contains("1\t空\t" + text + "\n"));
	}

	@Test
	public void aboutOpensTheAboutUsScreen() {
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		// right_line9 is the About row. Its click must start AboutUsActivity.
		Intent about = rightMenu(board, R.string.right_line9);
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		assertTrue(screen.findViewById(R.id.mini_ads_button).isShown());
	}

	@Test
	public void rateOpensTheMarketAndClearCacheEmptiesThePicturesCache() throws Exception {
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		// right_line6 must start a VIEW intent on the app's market page.
		Intent rate = rightMenu(board, R.string.right_line6);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.selnevo.app04"), rate.getData());
		// the list's pictures fill Picasso's memory cache, until it stops growing
		Picasso picasso = Picasso.with(board);
		// Starts at -1 so the first pass always reads the cache. The loop ends once a positive
		// size is read twice in a row, or after 20 × 500 ms = 10 s.
		int size = -1;
		for (int i = 0; i < 20 && (size <= 0 || size != picasso.getSnapshot().size); i++) {
			size = picasso.getSnapshot().size;
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// At least 1024 bytes, so the toast below cannot read 0 KB.
		assertTrue(size >= 1024);
		// Clearing the cache starts no screen, so rightMenu returns null.
		assertEquals(null, rightMenu(board, R.string.right_line10));
		// Uses integer division: for example, 5000 bytes reads as "Cleared 4 KB".
		assertEquals("Cleared " + size / 1024 + " KB", ShadowToast.getTextOfLatestToast());
		assertEquals(0, picasso.getSnapshot().size);
	}

	@Test
	public void backTwiceQuitsAndClosesTheFloatingAd() {
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only warns with a toast and starts nothing.
		board.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(board.getString(R.string.click_quit), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(board).getNextStartedActivity());
		// A second back starts a screen carrying quit=true.
		board.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Intent quit = shadowOf(board).getNextStartedActivity();
		assertTrue(quit.getBooleanExtra("quit", false));
		QuitActivity screen = Robolectric.buildActivity(QuitActivity.class, quit).setup().get();
		// Given that flag, QuitActivity finishes at once, and FloatADService is the next service
		// stopped on the application.
		assertTrue(screen.isFinishing());
		assertEquals(FloatADService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void pushOfTypeTwoOpensThePictureSetOverTheBoard() throws Exception {
		Intent push = new Intent().putExtra("from", QuitActivity.FROM_PUSH_STRING).putExtra("type", "2")
				.putExtra("ids", "2001").putExtra("classes", "Landscapes 1");
		// A push of type 2 names the set by ids and classes.
		QuitActivity quit = Robolectric.buildActivity(QuitActivity.class, push).setup().get();
		Intent open = shadowOf(quit).getNextStartedActivity(); // the last started comes first
		assertEquals(PictureReadActivity.class.getName(), open.getComponent().getClassName());
		// Pulled second because it was started before the picture screen, so the board sits
		// beneath the pictures.
		assertEquals(BoardActivity.class.getName(), shadowOf(quit).getNextStartedActivity().getComponent().getClassName());
		ViewPager pager = Robolectric.buildActivity(PictureReadActivity.class, open).setup().get().findViewById(R.id.main_pager);
		// Waits up to 5 s for the set's pages to reach the pager's adapter.
		for (int i = 0; i < 50 && (pager.getAdapter() == null || pager.getAdapter().getCount() == 0); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, pager.getAdapter().getCount());
	}
}
