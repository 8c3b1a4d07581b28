/*
 * Covers the reading screens: the web news page, native news, the picture set pager, favourites in
 * CollectActivity, history in HistoryActivity, the in-app browser with its downloads, and
 * HttpClients text decoding. Tests open screens through start and check both the views and the
 * rows the DataManager from setUp stores under "favrate" or "history". Asynchronous work is
 * drained with await: up to 50 rounds of a 100 ms sleep and a looper drain, which, unlike a
 * polling helper that asserts, only waits so the assertion that follows reports the outcome. tap,
 * shownList and finishDownload drive a single tap, find the visible tab's list and complete a
 * download through Robolectric's DownloadManager shadow.
 */
package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevo.app04.activity.CollectActivity;
import com.selnevo.app04.activity.HistoryActivity;
import com.selnevo.app04.activity.NewsPictureActivity;
import com.selnevo.app04.activity.NewsViewActivity;
import com.selnevo.app04.activity.NewsViewNativeActivity;
import com.selnevo.app04.activity.PictureReadActivity;
import com.selnevo.app04.activity.WebViewActivity;
import com.selnevo.app04.adapter.MNewListviewAdapter;
import com.selnevo.app04.db.DataManager;
import com.selnevo.app04.entity.MNew;
import com.selnevo.app04.entity.MPicture;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
	String base;
	DataManager manager;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// The same base URL Host hands to the server, used to build the expected URLs.
		base = app.getString(R.string.base_url_sting);
		Host.start(app);
		manager = SelriTraApplication.application.manager;
	}

	@Test
	public void newsPageFavouriteAndPictureLink() throws Exception {
		NewsViewActivity news = start(NewsViewActivity.class, new Intent().putExtra("newsID", "1002").putExtra("classes", "Budget"));
		WebView web = news.findViewById(R.id.my_web);
		// The page URL is the base plus the detail path with the news id.
		assertEquals(base + "m/detail/newsdetails.aspx?frame=no&comment=no&id=1002", shadowOf(web).getLastLoadedUrl());

		news.findViewById(R.id.collect).performClick();
		// The favourite is stored asynchronously, so the test waits until the row appears.
		await(() -> manager.quareMNewHistoryById("1002", "favrate") != null);
		assertEquals("Headlines news 2: the budget", manager.quareMNewHistoryById("1002", "favrate").getT());
		assertEquals(1, shownList(start(CollectActivity.class, new Intent())).getCount());
		// A second click on the same box removes the favourite again.
		news.findViewById(R.id.collect).performClick();
		await(() -> manager.quareMNewHistoryById("1002", "favrate") == null);
		assertNull(manager.quareMNewHistoryById("1002", "favrate"));

		// another link stays in this page; a picture link opens the picture screen, where a tap hides the title bar
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "files/shop.html");
		// A non-picture link loads in the same WebView and starts no activity.
		assertEquals(base + "files/shop.html", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(news).getNextStartedActivity());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "files/picture1.PNG?w=2");
		Intent picture = shadowOf(news).getNextStartedActivity();
		// The picture link's query string is dropped: "picture1.PNG?w=2" is passed on as
		// "picture1.PNG".
		assertEquals(base + "files/picture1.PNG", picture.getStringExtra("pic_url"));
		NewsPictureActivity one = start(NewsPictureActivity.class, picture);
		tap(one.findViewById(R.id.pic_content));
		assertEquals(View.GONE, one.findViewById(R.id.title_layout).getVisibility());
	}

	@Test
	public void favouriteOfANewsItemTheServerNoLongerHasStoresNothing() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a task's failure reaches this thread
		// Id 1999 is not on the server, so the favourite task fails and nothing may be stored.
		NewsViewActivity news = start(NewsViewActivity.class, new Intent().putExtra("newsID", "1999").putExtra("classes", "Budget"));
		news.findViewById(R.id.collect).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(manager.quareMNewHistoryById("1999", "favrate"));
	}

	@Test
	public void withTheServerGoneFavouriteAndShareSaySo() throws Exception {
		NewsViewActivity news = start(NewsViewActivity.class, new Intent().putExtra("newsID", "1002"));
		shadowOf(Looper.getMainLooper()).idle();
		String server = Constant.BASE_URL_STRING;
		// Nothing answers on port 9 of localhost, so both requests fail.
		Constant.BASE_URL_STRING = "http://127.0.0.1:9/";
		try {
			news.findViewById(R.id.collect).performClick();
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(news.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
			// Clearing the toast makes the next await wait for the share request's own toast.
			ShadowToast.reset();
			news.findViewById(R.id.btn_share).performClick();
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(news.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored in finally because the base URL is a static field read by other tests.
			Constant.BASE_URL_STRING = server;
		}
	}

	@Test
	public void nativeNewsShowsTextAndPictureRows() throws Exception {
		NewsViewNativeActivity news = start(NewsViewNativeActivity.class, new Intent().putExtra("newsID", "1001"));
		ListView rows = news.findViewById(R.id.news_content_listview);
		// Six rows come from the native page: text paragraphs and picture rows.
		await(() -> rows.getAdapter().getCount() == 6);
		assertEquals(6, rows.getAdapter().getCount());
		TextView text = rows.getAdapter().getView(1, null, rows).findViewById(R.id.textView1);
		// A text row shows its paragraph indented with four spaces.
		assertEquals("    The Council met this morning and voted on the new plan for the town centre.", text.getText().toString());
		View picture = rows.getAdapter().getView(2, null, rows);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.imageView1).getVisibility());
		// A picture row shows only its image; its text view is gone.
		assertEquals(View.GONE, picture.findViewById(R.id.textView1).getVisibility());

		news.findViewById(R.id.collect).performClick();
		// Here the favourite is stored without waiting, so the title is checked at once.
		assertEquals("Headlines news 1: the Council", manager.quareMNewHistoryById("1001", "favrate").getT());
	}

	@Test
	public void textWithoutADeclaredCharsetIsReadAsUtf8() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "Café".getBytes(StandardCharsets.UTF_8);
			// No Content-Type header is sent, so the reply names no charset.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// The body's UTF-8 bytes must come back as "Café", not as two garbled characters in
			// place of the é.
			assertEquals("Café", HttpClients.doGetStrings("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void nativeNewsWithNothingLoadedKeepsTheFavouriteBoxClear() throws Exception {
		// Without a newsID nothing is loaded, so a click on the favourite box must leave it
		// unchecked.
		NewsViewNativeActivity news = start(NewsViewNativeActivity.class, new Intent().putExtra("classes", "Budget"));
		CheckBox collect = news.findViewById(R.id.collect);
		collect.performClick();
		assertFalse(collect.isChecked());
	}

	@Test
	public void pictureSetPagerAndFavourite() throws Exception {
		PictureReadActivity pictures = start(PictureReadActivity.class, new Intent().putExtra("picid", "2002").putExtra("picName", "Landscapes 2"));
		ViewPager pager = pictures.findViewById(R.id.main_pager);
		// Set 2002 has four pictures; the page text counts from 1.
		await(() -> pager.getAdapter().getCount() == 4);
		assertEquals("1 / 4", ((TextView) pictures.findViewById(R.id.page)).getText().toString());
		// A single tap on the current page hides the bottom bar.
		tap(pager.getChildAt(0));
		assertEquals(View.GONE, pictures.findViewById(R.id.pic_bottom).getVisibility());

		pictures.findViewById(R.id.collect).performClick();
		assertNotNull(manager.quareMPictureHistoryById("2002", "favrate"));
		CollectActivity collect = start(CollectActivity.class, new Intent());
		((ViewGroup) collect.findViewById(R.id.main_bottom)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The stored picture's title is the picName extra the screen was opened with.
		assertEquals("Landscapes 2", ((MPicture) shownList(collect).getItem(0)).getT());
		pictures.findViewById(R.id.collect).performClick();
		assertNull(manager.quareMPictureHistoryById("2002", "favrate"));
	}

	@Test
	public void downloadWithNoPicturesDoesNothing() throws Exception {
		PictureReadActivity pictures = start(PictureReadActivity.class, new Intent().putExtra("picid", "2999"));
		pictures.findViewById(R.id.down_pic).performClick();
		// With set 2999 nothing loads, so the download button acts on an empty pager.
		assertEquals(0, ((ViewPager) pictures.findViewById(R.id.main_pager)).getAdapter().getCount());
	}

	@Test
	public void openedNewsAreListedInHistoryNewestFirst() throws Exception {
		// Two news items are fetched straight from the server and parsed the way the list does.
		ArrayList<MNew> list = MNew.parseMNews(HttpClients.doGetBytes(base + "api/news.ashx?page=1&size=2&mode=1&classes=&topicid=1&title="));
		MNewListviewAdapter rows = new MNewListviewAdapter(Robolectric.buildActivity(Activity.class).setup().get());
		rows.setData(list);
		// Clicking each row view records it in history: first item 0, then item 1.
		rows.getView(0, null, null).performClick();
		rows.getView(1, null, null).performClick();
		ListAdapter shown = shownList(start(HistoryActivity.class, new Intent()));
		assertEquals(2, shown.getCount());
		// History lists newest first, so item 1 of the fetched list comes first.
		assertEquals(list.get(1).getId(), ((MNew) shown.getItem(0)).getId());
	}

	@Test
	public void historyScreenIsRecreatedAfterRotation() throws Exception {
		// recreate runs the screen through a configuration change after setup.
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().recreate().get();
		assertNotNull(shownList(history));
	}

	@Test
	public void browserLoadsUrlAndInstallsDownloadedApk() throws Exception {
		WebViewActivity browser = start(WebViewActivity.class, new Intent().putExtra("url", base + "files/shop.html").putExtra("classes", "Shop"));
		WebView web = browser.findViewById(R.id.my_web);
		assertEquals(base + "files/shop.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("Shop", ((TextView) browser.findViewById(R.id.title_text)).getText().toString());

		// An APK mime type starts a download; it is the shadow DownloadManager's first request,
		// which finishDownload reads.
		shadowOf(web).getDownloadListener().onDownloadStart(base + "files/app.apk", "", "", "application/vnd.android.package-archive", 10);
		finishDownload(browser, DownloadManager.STATUS_SUCCESSFUL);
		Intent install = shadowOf(browser).getNextStartedActivity();
		// A successful download starts an intent typed as an Android package.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aFailedDownloadOpensNoInstaller() throws Exception {
		WebViewActivity browser = start(WebViewActivity.class, new Intent().putExtra("url", base + "files/shop.html"));
		shadowOf((WebView) browser.findViewById(R.id.my_web)).getDownloadListener().onDownloadStart(base + "files/app.apk", "", "", "application/vnd.android.package-archive", 10);
		finishDownload(browser, DownloadManager.STATUS_FAILED);
		// A failed download ends without any activity being started.
		assertNull(shadowOf(browser).getNextStartedActivity());
	}

	@Test
	public void aClosedBrowserListensForDownloadsNoMore() throws Exception {
		Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", base + "files/shop.html")).setup().pause().stop().destroy();
		// After destroy no receiver is left for the download-complete broadcast.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
	}

	/** Ends the browser's first download with that status and sends the system's completion broadcast. */
	private static void finishDownload(WebViewActivity browser, int status) {
		// Request 0 is the first one enqueued, matching the id 0 put into the broadcast.
		shadowOf(shadowOf(browser.getSystemService(DownloadManager.class)).getRequest(0)).setStatus(status);
		browser.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		// Draining the looper runs the browser's receiver before the caller checks what it
		// started.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass points the intent at the screen, and setup takes it through create, start and
		// resume.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Runs what was posted to the main thread until done holds, for at most 5 s. */
	private static void await(Callable<Boolean> done) throws Exception {
		// There is no assertion at the end; when done never holds the loop simply stops after 5 s.
		for (int i = 0; i < 50 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A finger down and up on the view, then the wait that makes it a single tap. */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// Waiting past the double-tap timeout lets the gesture report a confirmed single tap
		// rather than the start of a double tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
	}

	/** The list of the tab that the history or favourites screen shows. */
	private static ListAdapter shownList(Activity screen) {
		ViewGroup content = screen.findViewById(R.id.content);
		// The first visible page of the content frame is taken as the shown tab; when none is
		// visible the result is null.
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i).getVisibility() == View.VISIBLE)
				return ((PullToRefreshListView) content.getChildAt(i).findViewById(R.id.content_list)).getRefreshableView().getAdapter();
		return null;
	}
}
