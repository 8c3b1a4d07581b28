/*
 * Drives the comment screens end to end under Robolectric: the news page's comment count, the
 * comment list, the editor, the login dialog and popup, and the comment SDK's login form.
 * comments(n) seeds a topic with n comments through the application's static SDK object, and the
 * tests then open screens with start, which points an intent at the screen and runs it through
 * setup. Each step that waits on the service calls idle, which sleeps 100 ms and then drains the
 * main looper once so results posted back to the main thread are handled before the next
 * assertion. Rows are read through row and text, which build views from the list's adapter.
 */
package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selnevo.app04.activity.MyCommentListActivity;
import com.selnevo.app04.activity.MyEditCommentActivity;
import com.selnevo.app04.activity.NewsViewActivity;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;
import com.sohu.cyan.android.sdk.activity.OAuthActivity;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// Host.start runs before every test, so each test's application gets the server address
		// and the download service binding again.
		Host.start(app);
	}

	@Test
	public void commentNeedsLoginThenShowsWithTheNewCount() throws Exception {
		ActivityController<NewsViewActivity> news = Robolectric.buildActivity(NewsViewActivity.class,
				new Intent().putExtra("newsID", "1002")).setup();
		idle();
		// News 1002 has no comments when the test begins, so its count text starts at 0 and must
		// read 1 after the single comment posted below.
		assertEquals("0", text(news.get(), R.id.btn_talk_num_text));
		news.get().findViewById(R.id.btn_talk_num).performClick();
		// Replaying the intent the news page started keeps the extras NewsViewActivity put into
		// it, so the list opens on that news item's topic.
		ActivityController<MyCommentListActivity> list = start(MyCommentListActivity.class, shadowOf(news.get()).getNextStartedActivity());

		// the service refuses a comment from nobody, and the editor any empty text
		MyEditCommentActivity editor = start(MyEditCommentActivity.class, new Intent().putExtra("topic_id", 1L)).get();
		// An empty edit box is refused on the spot with comment_null, before anything is sent.
		editor.findViewById(R.id.submit).performClick();
		idle();
		assertEquals(editor.getString(R.string.comment_null), ShadowToast.getTextOfLatestToast());
		((EditText) editor.findViewById(R.id.commtent_edit)).setText("Hello");
		editor.findViewById(R.id.submit).performClick();
		idle();
		// A refused request shows comment_error, which tells this case apart from the empty-text
		// toast above.
		assertEquals(editor.getString(R.string.comment_error), ShadowToast.getTextOfLatestToast());

		// without login, writing offers the login popup; its Sohu target logs a name in
		list.get().findViewById(R.id.comment_now).performClick();
		// The positive button of the dialog that comment_now opens when nobody is logged in brings
		// up the popup of login targets checked next.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		GridView targets = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Item position 2 is the third target in the grid; its intent must carry platform_id 11.
		targets.performItemClick(null, 2, 2);
		Intent login = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(11, login.getIntExtra("platform_id", 0));
		// The login form is found by position: the content's first child holds the name field at
		// index 0 and the submit control at index 1.
		ViewGroup form = (ViewGroup) ((ViewGroup) start(OAuthActivity.class, login).get().findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("Ann");
		form.getChildAt(1).performClick();
		// Robolectric does not return a started activity's result to its caller, so the OK result
		// of the login is handed to the list here.
		shadowOf(list.get()).receiveResult(login, Activity.RESULT_OK, null);

		// Once a login is in place, comment_now starts the editor instead of showing the dialog,
		// so the next started activity is the editor.
		list.get().findViewById(R.id.comment_now).performClick();
		editor = start(MyEditCommentActivity.class, shadowOf(list.get()).getNextStartedActivity()).get();
		((EditText) editor.findViewById(R.id.commtent_edit)).setText("Nice one");
		((RatingBar) editor.findViewById(R.id.ratingBar1)).setRating(4);
		editor.findViewById(R.id.submit).performClick();
		idle();
		assertEquals(editor.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
		// A successful submit shows comment_success and finishes the editor.
		assertTrue(editor.isFinishing());

		// Pausing and resuming the list makes it load its comments again, which is how the new
		// count and row appear.
		list.pause().resume();
		idle();
		assertEquals("1", ((Button) list.get().findViewById(R.id.title_right_round_btn)).getText().toString());
		// Position 0 of the list is taken by the header row, so the newest comment sits at
		// position 1.
		View row = row(list.get(), 1);
		assertEquals("Ann", text(row, R.id.user_name));
		assertEquals("Nice one", text(row, R.id.comment_content));
		// The rating set in the editor (4) comes back as the row's score.
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.user_score)).getRating(), 0);
	}

	@Test
	public void aPickedImageWithNoFilePathIsRefused() throws Exception {
		MyEditCommentActivity editor = start(MyEditCommentActivity.class, new Intent().putExtra("topic_id", 1L)).get();
		// Request code 1 with a content URI that maps to no file on disk must end in upload_error
		// rather than an upload.
		shadowOf(editor).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		idle();
		assertEquals(editor.getString(R.string.upload_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replyAndSupportReachTheServiceAndShow() throws Exception {
		// One seeded comment by Ann; the list is opened directly on the returned topic id.
		long topic = comments(1);
		MyCommentListActivity list = start(MyCommentListActivity.class, new Intent().putExtra("topic_id", topic)).get();
		idle();
		// Tapping a row's content area opens the row popup whose children action picks by
		// position.
		listView(list).getChildAt(1).findViewById(R.id.comment_content_layout).performClick();
		action(1).performClick();
		idle();
		assertEquals(list.getString(R.string.support_success), ShadowToast.getTextOfLatestToast());
		// After support the same row's good count reads 1.
		assertEquals("1", text(row(list, 1), R.id.good_num_textview));

		listView(list).getChildAt(1).findViewById(R.id.comment_content_layout).performClick();
		action(0).performClick();
		MyEditCommentActivity editor = start(MyEditCommentActivity.class, shadowOf(list).getNextStartedActivity()).get();
		// The reply editor's hint is the reply_user string followed by the author of the tapped
		// comment.
		assertEquals(list.getString(R.string.reply_user) + "Ann", ((EditText) editor.findViewById(R.id.commtent_edit)).getHint().toString());
		((EditText) editor.findViewById(R.id.commtent_edit)).setText("Agreed");
		editor.findViewById(R.id.submit).performClick();
		idle();

		// a new screen reads both back from the service: the supported comment is hot, the reply quotes it
		ActivityController<NewsViewActivity> news = Robolectric.buildActivity(NewsViewActivity.class,
				new Intent().putExtra("newsID", "1003")).setup();
		idle();
		// The count is 2: the seeded comment plus the reply posted above.
		assertEquals("2", text(news.get(), R.id.btn_talk_num_text));
		news.get().findViewById(R.id.btn_talk_num).performClick();
		list = start(MyCommentListActivity.class, shadowOf(news.get()).getNextStartedActivity()).get();
		idle();
		assertEquals("Comment 1", text(row(list, 1), R.id.comment_content));
		assertEquals("1", text(row(list, 1), R.id.good_num_textview));
		assertEquals("Agreed", text(row(list, 3), R.id.comment_content));
		// A reply row shows the quoted comment as author, " : ", then its text.
		assertEquals("Ann : Comment 1", text(row(list, 3), R.id.comment_content_other));
	}

	@Test
	public void eachRowsItemIsTheCommentItShows() throws Exception {
		MyCommentListActivity list = start(MyCommentListActivity.class, new Intent().putExtra("topic_id", comments(3))).get();
		idle();
		// With comments 1..3 submitted in order the newest comes first after the header, so
		// position 3 holds Comment 1; the item there must be the Comment entity itself.
		assertEquals("Comment 1", ((Comment) listView(list).getItemAtPosition(3)).content);
	}

	@Test
	public void pullingUpLoadsTheNextPage() throws Exception {
		MyCommentListActivity list = start(MyCommentListActivity.class, new Intent().putExtra("topic_id", comments(25))).get();
		idle();
		// 21 rows are the header plus a first page of 20 of the 25 comments.
		assertEquals(21, listView(list).getAdapter().getCount());
		pullUp(list);
		// The second page adds the remaining 5, giving 26.
		assertEquals(26, listView(list).getAdapter().getCount());
		// Oldest comes last, so the last position, 25, shows Comment 1.
		assertEquals("Comment 1", text(row(list, 25), R.id.comment_content));
		pullUp(list);
		// With every comment loaded a further pull only shows no_more.
		assertEquals(list.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
	}

	/** Comments 1..n on the topic of news 1003, by Ann; returns the topic id. */
	private static long comments(int n) throws Exception {
		// A one-element array lets the anonymous listener write the topic id back to this method.
		final long[] topic = new long[1];
		SelriTraApplication.cyanSdk.loadTopic("1_1003", "", "", 0, 5, new Listener<TopicLoadResp>() {
			@Override
			public void onRequestSucceeded(TopicLoadResp response) {
				topic[0] = response.topic_id;
			}
		});
		// Waiting here makes topic[0] hold the loaded id before any submit uses it; without it the
		// comments would go to topic 0.
		idle();
		// Logging in as Ann first makes her the author of every seeded comment.
		SelriTraApplication.cyanSdk.logIn("Ann");
		// Submitting 1..n in order makes Comment n the newest.
		for (int i = 1; i <= n; i++)
			SelriTraApplication.cyanSdk.submitComment(topic[0], "Comment " + i, 0, null, 42, 3, "metadata", new Listener<SubmitResp>());
		idle();
		return topic[0];
	}

	/**
	 * Ignores both callbacks; callers override onRequestSucceeded only where they need the answer.
	 */
	static class Listener<T> implements CyanRequestListener<T> {
		public void onRequestSucceeded(T response) {
		}

		public void onRequestFailed(CyanException exception) {
		}
	}

	/** Scrolls to the last row and drags the list up past the threshold. */
	private static void pullUp(MyCommentListActivity list) throws Exception {
		PullToRefreshListView pull = list.findViewById(R.id.comment_list);
		// Selecting the last row puts the list at its end, where a drag upward counts as a pull-up
		// rather than a scroll.
		listView(list).setSelection(listView(list).getAdapter().getCount() - 1);
		// Advancing the clock 100 ms lets the selection's layout run before the touch events
		// arrive.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		long now = SystemClock.uptimeMillis();
		// The finger starts 10 px above the bottom edge; for a 500 px tall view y is 490 and the
		// moves go to 390 and then 190.
		float y = pull.getHeight() - 10;
		// Down, two moves of 100 and 300 px upward, and up at the final point make one 300 px drag
		// within 30 ms.
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, y - 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, y - 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, y - 300, 0));
		idle();
	}

	private static ListView listView(MyCommentListActivity list) {
		// The pull-to-refresh widget wraps the real ListView, which holds the adapter and the
		// header row.
		return ((PullToRefreshListView) list.findViewById(R.id.comment_list)).getRefreshableView();
	}

	private static View row(MyCommentListActivity list, int position) {
		// A null convertView makes the adapter build a fresh row, so positions that are off screen
		// can be read too.
		return listView(list).getAdapter().getView(position, null, listView(list));
	}

	/** The action of the row popup at that place (0 reply, 1 support). */
	private static View action(int position) {
		// Reads the latest popup shown by the application, so it must be called right after the
		// tap that opens it.
		return ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(position);
	}

	private static String text(Object parent, int id) {
		// Accepts an Activity or a View so the same helper reads both screen-level and row-level
		// text.
		View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		// setClass lets both captured intents and empty new ones open the given screen, and setup
		// runs it up to visible.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
	}

	private static void idle() throws InterruptedException {
		// The sleep gives work done off the main thread time to post its result; the looper is
		// then drained only once.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
