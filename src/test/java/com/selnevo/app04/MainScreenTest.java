/*
 * Exercises BoardActivity's bottom tabs, paging news list, left topic menu, right menu and topic
 * subscription through RssActivity, plus the screens these open and RandomActivity. Data arrives
 * asynchronously from the server Host starts, so tests poll with waitFor: up to 100 rounds of a
 * 100 ms sleep and a main-looper drain, then the condition is asserted once more so a timeout
 * fails the test. startBoard builds the board into the shared field and waits first for its tabs
 * and then for the first tab's list; tab, leftList and drag read and drive that board's views.
 * LeftMenuFragment.showCountMap and Constant.BASE_URL_STRING are static fields that tests here
 * change.
 */
package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevo.app04.activity.BoardActivity;
import com.selnevo.app04.activity.NewsViewActivity;
import com.selnevo.app04.activity.PictureReadActivity;
import com.selnevo.app04.activity.RandomActivity;
import com.selnevo.app04.activity.RssActivity;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.fragment.LeftMenuFragment;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Set by startBoard and read by tab and leftList, so those helpers need a started board.
	 */
	BoardActivity board;

	@Before
	public void startServer() {
		Application app = RuntimeEnvironment.getApplication();
		Host.start(app);
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The final check turns an exhausted loop into a failing assertion instead of a silent
		// pass.
		assertTrue(done.call());
	}

	/** Starts BoardActivity and waits for its tabs and the first topic's list. */
	ListView startBoard() throws Exception {
		board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		// the tabs are built once the topic task has answered
		waitFor(() -> ((ViewGroup) board.findViewById(R.id.content)).getChildCount() > 0);
		final ListView news = tab(0).getRefreshableView();
		// The first tab's list fills only after its own request answers, which comes after the
		// tabs exist.
		waitFor(() -> news.getCount() > 0);
		return news;
	}

	PullToRefreshListView tab(int i) {
		ViewGroup content = (ViewGroup) board.findViewById(R.id.content);
		// Each child of the content frame is one tab's page, and its list has the id content_list.
		return (PullToRefreshListView) content.getChildAt(i).findViewById(R.id.content_list);
	}

	ListView leftList() {
		return (ListView) board.findViewById(R.id.left_list);
	}

	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The four y values are down, a first move a tenth of the way, the full move and up; from
		// 1000 to 20 they are 1000, 902, 20, 20.
		float[] ys = { fromY, fromY + (toY - fromY) / 10, toY, toY };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], view.getWidth() / 2, ys[i], 0));
	}

	@Test
	public void boardShowsTheTabsStoresTopicsAndPagesTheList() throws Exception {
		ListView news = startBoard();
		ViewGroup tabs = (ViewGroup) board.findViewById(R.id.main_bottom);
		String[] words = { "News", "Pictures", "Video", "Taobao", "Weibo" };
		// The bottom bar holds exactly one button per label, in this order.
		assertEquals(words.length, tabs.getChildCount());
		for (int i = 0; i < words.length; i++)
			assertEquals(words[i], ((Button) tabs.getChildAt(i).findViewById(R.id.button)).getText().toString());
		// The three topics of type 1 are stored in the database, and the left menu lists the same
		// three.
		assertEquals(3, SelriTraApplication.application.manager.queryTopicByTypeid("1").size());
		assertEquals("Headlines", ((TextView) board.findViewById(R.id.title_text)).getText().toString());
		assertEquals(3, leftList().getCount());

		// page 1 holds 20 of the 25 headlines; pulling up at the end appends the other 5
		assertEquals(20, news.getCount());
		// Row 19 is the last of the 20, so the list sits at its end before the drag.
		news.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView pull = tab(0);
		// Dragging from near the bottom to near the top moves the finger upward, a pull-up that
		// loads page 2.
		drag(pull, pull.getHeight() - 20, 20);
		waitFor(() -> news.getCount() == 25);
		// pulling down at the top reloads page 1 in place of both pages
		news.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Dragging from the top downward is the pull-down refresh.
		drag(pull, 20, pull.getHeight() - 20);
		waitFor(() -> news.getCount() == 20);

		// a web tab shows its topic's link; with no link it shows the bundled error page
		tabs.getChildAt(3).performClick();
		// The web tab's page is the fourth child of the content frame, in the same order as the
		// bottom buttons.
		WebView web = (WebView) ((ViewGroup) board.findViewById(R.id.content)).getChildAt(3).findViewById(R.id.webview_content);
		// String.valueOf keeps a null URL, before any page loads, from throwing while the test
		// polls.
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("files/shop.html"));
		// The broadcast picks topic Other of type 10, which has no link, so the tab falls back to
		// the bundled error page.
		LocalBroadcastManager.getInstance(board).sendBroadcast(
				new Intent("show_content_string").putExtra("classes", "Other").putExtra("type", "10"));
		waitFor(() -> "file:///android_asset/error.html".equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void theListLoadsAfterTenRequestsAnsweredWithAnError() throws Exception {
		String base = RuntimeEnvironment.getApplication().getString(R.string.base_url_sting);
		// doGetBytes answers null for a path the server does not have; ten such failures come
		// before the board so its requests follow them.
		for (int i = 0; i < 10; i++)
			assertNull(HttpClients.doGetBytes(base + "api/missing.ashx"));
		startBoard();
	}

	@Test
	public void keysOtherThanBackAreLeftToTheSystem() throws Exception {
		startBoard();
		// Volume up is not consumed: dispatchKeyEvent returns false and the key goes on to the
		// system.
		assertFalse(board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void rowsStoreHistoryAndOpenTheirReadingScreen() throws Exception {
		ListView news = startBoard();
		news.getChildAt(0).performClick();
		// A row click both starts the reading screen with the row's id and records the row in the
		// history table.
		Intent next = shadowOf(board).getNextStartedActivity();
		assertEquals(NewsViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("newsID"));
		// The news just opened is at index 0 of the history.
		assertEquals("1001", SelriTraApplication.application.manager.quareMNewHistory("history").get(0).getId());

		((ViewGroup) board.findViewById(R.id.main_bottom)).getChildAt(1).performClick();
		final ListView pictures = tab(1).getRefreshableView();
		// The pictures tab loads its own list only after its button is clicked, so it is polled
		// separately.
		waitFor(() -> pictures.getCount() > 0);
		pictures.getChildAt(0).performClick();
		next = shadowOf(board).getNextStartedActivity();
		assertEquals(PictureReadActivity.class.getName(), next.getComponent().getClassName());
		String id = SelriTraApplication.application.manager.quareMPictureHistory("history").get(0).getId();
		// The picture screen gets the same id that was stored as the newest picture history entry.
		assertEquals(id, next.getStringExtra("picid"));
	}

	@Test
	public void leftMenuLoadsTopicsEditUnsubscribesAndRssSubscribes() throws Exception {
		ListView news = startBoard();
		board.findViewById(R.id.left_menu).performClick();
		assertTrue(board.getSlidingMenu().isMenuShowing());
		// Position 1 of the left menu is the Technology topic, whose list has 8 items; choosing it
		// also closes the menu.
		leftList().performItemClick(leftList().getChildAt(1), 1, 1);
		waitFor(() -> news.getCount() == 8);
		assertEquals("Technology", ((TextView) board.findViewById(R.id.title_text)).getText().toString());
		assertFalse(board.getSlidingMenu().isMenuShowing());
		// the title bar's button, not the right menu's list of the same id
		((View) board.findViewById(R.id.title_text).getParent()).findViewById(R.id.right_menu).performClick();
		assertTrue(board.getSlidingMenu().isSecondaryMenuShowing());
		// The right menu's rows share the right_menu id with the title bar button, so the search
		// starts from right_frame.
		ViewGroup rows = (ViewGroup) board.findViewById(R.id.right_frame).findViewById(R.id.right_menu);
		assertEquals(12, rows.getChildCount());
		// Row 6 of the 12 opens RandomActivity.
		rows.getChildAt(6).performClick();
		assertEquals(RandomActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

		board.findViewById(R.id.edit_list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// In edit mode each row's show control unsubscribes it; this drops the first of the three
		// topics from the menu and the database.
		leftList().getChildAt(0).findViewById(R.id.show).performClick();
		assertEquals(2, leftList().getCount());
		assertEquals(2, SelriTraApplication.application.manager.queryTopicByTypeidAndRss("1", "true").size());

		board.findViewById(R.id.rss_list).performClick();
		Intent rssIntent = shadowOf(board).getNextStartedActivity();
		RssActivity rss = Robolectric.buildActivity(RssActivity.class, rssIntent).setup().get();
		ListView all = (ListView) rss.findViewById(R.id.rss_list);
		// The subscription screen lists all three topics, the unsubscribed one included, and its
		// first row subscribes it again.
		assertEquals(3, all.getCount());
		all.getChildAt(0).findViewById(R.id.show).performClick();
		rss.findViewById(R.id.title_btn_left).performClick();
		// The back button closes the subscription screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(rss).getResultCode());
		// The result is handed to the board by hand, which makes it rebuild the left menu with all
		// three topics.
		shadowOf(board).receiveResult(rssIntent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, leftList().getCount());
		waitFor(() -> news.getCount() == 20); // the first topic's list again
	}

	@Test
	public void aTopicRefreshThatFailsKeepsTheTopics() throws Exception {
		startBoard();
		// The subscription screen is opened on its own with a count extra of 1.
		RssActivity rss = Robolectric.buildActivity(RssActivity.class, new Intent().putExtra("count", "1")).setup().get();
		Constant.BASE_URL_STRING = "http://127.0.0.1:1/"; // no server answers there
		// The right title button asks the server for the topics again; with no server at the
		// address the request fails.
		rss.findViewById(R.id.title_btn_right).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		// The failure leaves the three topics already listed in place.
		assertEquals(3, ((ListView) rss.findViewById(R.id.rss_list)).getCount());
	}

	@Test
	public void aTabReturnsToItsFirstTopicWhenTheChosenOneIsUnsubscribed() throws Exception {
		ListView news = startBoard();
		// Choosing topic 2 shows its 5 items in the first tab.
		leftList().performItemClick(leftList().getChildAt(2), 2, 2);
		waitFor(() -> news.getCount() == 5);
		board.findViewById(R.id.edit_list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Unsubscribing rows 2 and 1 removes the chosen topic and one other, leaving only the
		// first.
		leftList().getChildAt(2).findViewById(R.id.show).performClick();
		leftList().getChildAt(1).findViewById(R.id.show).performClick();
		ViewGroup tabs = (ViewGroup) board.findViewById(R.id.main_bottom);
		tabs.getChildAt(1).performClick();
		waitFor(() -> tab(1).getRefreshableView().getCount() == 20);
		// Coming back to the first tab after the chosen topic is gone shows the first topic again,
		// Headlines with 20 items.
		tabs.getChildAt(0).performClick();
		waitFor(() -> news.getCount() == 20);
		assertEquals("Headlines", ((TextView) board.findViewById(R.id.title_text)).getText().toString());
		LeftMenuFragment.showCountMap.clear(); // the chosen positions outlive the board
	}

	@Test
	public void aBoardStartedAfterADestroyedOneIsTheOnlyOneThatListens() throws Exception {
		ActivityController<BoardActivity> first = Robolectric.buildActivity(BoardActivity.class).setup();
		board = first.get();
		ListAdapter oldNews = tab(0).getRefreshableView().getAdapter();
		// The first board must have loaded before it is torn down, so there is a count to compare
		// with afterwards.
		waitFor(() -> oldNews.getCount() >= 20);
		int oldCount = oldNews.getCount();
		ListAdapter oldTopics = leftList().getAdapter();
		TextView oldTitle = board.findViewById(R.id.title_text);
		// Pause, stop and destroy take the first board through the full teardown before the second
		// one starts.
		first.pause().stop().destroy();
		ListView news = startBoard();
		// A Technology broadcast must change only the new board: the old title stays Headlines and
		// the old list keeps its count.
		LocalBroadcastManager.getInstance(board).sendBroadcast(
				new Intent("show_content_string").putExtra("classes", "Technology").putExtra("type", "1"));
		waitFor(() -> news.getCount() == 8);
		assertEquals("Headlines", oldTitle.getText().toString());
		assertEquals(oldCount, oldNews.getCount());
		((ViewGroup) board.findViewById(R.id.main_bottom)).getChildAt(1).performClick();
		waitFor(() -> tab(1).getRefreshableView().getCount() == 20);
		// Using the new board's tabs leaves the old board's topic adapter at three.
		assertEquals(3, oldTopics.getCount());
	}

	@Test
	public void randomListsVideos() throws Exception {
		RandomActivity random = Robolectric.buildActivity(RandomActivity.class).setup().get();
		final ListView list = (ListView) random.findViewById(R.id.random_list);
		// The random screen fills its list with 20 videos from the server.
		waitFor(() -> list.getCount() == 20);
	}
}
