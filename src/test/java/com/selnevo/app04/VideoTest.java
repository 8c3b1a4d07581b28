/*
 * Exercises video playback, downloads, picture saving, the version update and the download control
 * screen under Robolectric. Each test starts Host, creates a DownloadService, and destroys that
 * service afterwards. Local broadcasts are caught with receivers registered on
 * LocalBroadcastManager. The play helper opens VideoActivity and waits until the second quality's
 * total of 181 s shows as "03 : 01", so most tests begin from a playing screen. Work finishes on
 * background threads and posts back, so await polls the main looper for up to 10 s, and most calls
 * to it are followed by an assertion on the outcome.
 */
package com.selnevo.app04;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnevo.app04.activity.BoardActivity;
import com.selnevo.app04.activity.DownloadControlActivity;
import com.selnevo.app04.activity.NewsPictureActivity;
import com.selnevo.app04.activity.UpdataPackageActivity;
import com.selnevo.app04.activity.VideoActivity;
import com.selnevo.app04.adapter.DownloadAdapter;
import com.selnevo.app04.adapter.DownloadedAdapter;
import com.selnevo.app04.adapter.MVideoListviewAdapter;
import com.selnevo.app04.db.DataManager;
import com.selnevo.app04.entity.DownloadingVideo;
import com.selnevo.app04.entity.MVideo;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.reciver.DownloadReciver;
import com.selnevo.app04.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The server root from the string resources. Every endpoint and file url below is built on it.
	 */
	String base = app.getString(R.string.base_url_sting);
	/** The download service QuitActivity starts; the host plays the system's part. */
	ServiceController<DownloadService> service;

	@Before
	public void start() {
		Host.start(app);
		// Created here for each test, so stop() always has a live service to destroy.
		service = Robolectric.buildService(DownloadService.class).create();
	}

	@After
	public void stop() {
		// Destroys the service created in start() so it does not carry into the next test.
		service.destroy();
	}

	@Test
	public void listVideoPlaysSecondQualitySeeksAndSwitches() throws Exception {
		// Fetches and parses the first page of 20 movies synchronously, the same data the adapter
		// shows.
		ArrayList<MVideo> list = MVideo.parseMVideos(HttpClients.doGetBytes(base + "api/movies.ashx?page=1&size=20&mode=1&classes=&topicid=1&title="));
		// A plain Activity is enough to host the adapter, and the row's click starts VideoActivity
		// from it.
		Activity board = Robolectric.buildActivity(Activity.class).setup().get();
		MVideoListviewAdapter rows = new MVideoListviewAdapter(board);
		rows.setData(list);
		rows.getView(0, null, null).performClick();
		ActivityController<VideoActivity> controller = play(shadowOf(board).getNextStartedActivity());
		VideoActivity video = controller.get();
		TextView all = video.findViewById(R.id.movie_time_all);
		SeekBar seek = video.findViewById(R.id.movie_seek);
		// 60 + 60 + 61 = 181 s for the second quality, so the seek bar counts in seconds.
		assertEquals(181, seek.getMax());
		assertEquals(20, ((ListView) video.findViewById(R.id.movie_list)).getAdapter().getCount());

		// After next_layout and a 1 s idle, the position must be at least 30.
		video.findViewById(R.id.next_layout).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(seek.getProgress() >= 30);
		video.findViewById(R.id.play_layout).performClick(); // pause holds the position
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Read after a 1 s idle so the pause has taken effect. After 1.2 s of real time the
		// position must not have moved.
		int held = seek.getProgress();
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(held, seek.getProgress());
		// Resumes playback before the volume and quality checks.
		video.findViewById(R.id.play_layout).performClick();

		// the volume bar (0..15 from the bottom up), touched three quarters down, sets the volume to 4
		video.findViewById(R.id.voice_col_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SeekBar voice = video.findViewById(R.id.voice_seekbar);
		// A down touch at three quarters of the height is a quarter of the way up the 0..15 range,
		// 3.75, which the assertion expects as volume 4.
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, voice.getHeight() * 3 / 4, 0));
		assertEquals(4, video.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
		// the favourite is stored
		video.findViewById(R.id.collect).performClick();
		// Ticking the box stores video 3001 under the favrate key, which is read back here by id.
		assertEquals("Movie 1", SelriTraApplication.application.manager.quareMvideoHistoryById("3001", "favrate").getT());

		// the third quality
		video.findViewById(R.id.lever_col_layout).performClick();
		// The third quality totals 182 s, shown as 03 : 02, and the seek bar's max follows it.
		video.findViewById(R.id.play_lever3).performClick();
		await(() -> all.getText().toString().equals("03 : 02"));
		assertEquals("03 : 02", all.getText().toString());
		assertEquals(182, seek.getMax());
		assertEquals("High", ((TextView) video.findViewById(R.id.lever_col)).getText().toString());

		// a related video plays in its place
		video.findViewById(R.id.comment_layout).performClick();
		// Records the first video's topic so it can be compared with the related video's comments.
		long firstTopic = shadowOf(video).getNextStartedActivity().getLongExtra("topic_id", 0);
		ListView related = video.findViewById(R.id.movie_list);
		// The related video is read from the adapter before the click so its title and id are
		// known.
		MVideo picked = (MVideo) related.getAdapter().getItem(1);
		String other = picked.getT();
		// Clicks position 1 with id 1.
		related.performItemClick(null, 1, 1);
		TextView title = video.findViewById(R.id.video_title);
		await(() -> title.getText().toString().equals(other));
		assertEquals(other, title.getText().toString());
		// and is the one acted on: the favourite box shows its state, and ticking it stores it
		CheckBox collect = video.findViewById(R.id.collect);
		// Unchecked, because only the first video was stored as a favourite.
		assertFalse(collect.isChecked());
		collect.performClick();
		assertEquals(other, SelriTraApplication.application.manager.quareMvideoHistoryById(picked.getId(), "favrate").getT());
		// and its comments open under its own topic and name
		shadowOf(Looper.getMainLooper()).idle();
		video.findViewById(R.id.comment_layout).performClick();
		Intent comments = shadowOf(video).getNextStartedActivity();
		assertEquals(other, comments.getStringExtra("name"));
		// firstTopic as the default makes a missing extra fail this check.
		assertTrue(comments.getLongExtra("topic_id", firstTopic) != firstTopic);
		// Takes the screen through pause, stop and destroy so playback ends within this test.
		controller.pause().stop().destroy();
	}

	@Test
	public void aVideoPlaysAfterTenStreamRequestsAnsweredWithAnError() throws Exception {
		// Id 3999 returns null from doGetStrings each time. After ten such answers, play must
		// still reach the second quality.
		for (int i = 0; i < 10; i++)
			assertNull(HttpClients.doGetStrings(base + "api/movieurl.ashx?id=3999"));
		play(new Intent().putExtra("ids", "3001")).pause().stop().destroy();
	}

	@Test
	public void aPushedVideoTheServerNoLongerHasClosesItsScreen() throws Exception {
		// The server has no video with id 3999, so the screen is expected to close itself within
		// await's 10 s.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("ids", "3999")).setup().get();
		await(video::isFinishing);
		assertTrue(video.isFinishing());
	}

	@Test
	public void aDownloadOnWifiTakesTheChosenQuality() throws Exception {
		// The connectivity shadow reports connected Wi-Fi, so the download starts without the
		// mobile-data prompt confirmed in a later test.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// the download asked for, then its end
		ArrayList<String> seen = new ArrayList<String>();
		IntentFilter filter = new IntentFilter(DownloadReciver.DOWN_LOAD_VIDEO);
		filter.addAction("down_load_video_success");
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The start broadcast carries a url and is recorded as that url. The success
				// broadcast has none and is recorded by its action.
				seen.add(intent.hasExtra("url") ? intent.getStringExtra("url") : intent.getAction());
			}
		}, filter);
		ActivityController<VideoActivity> player = play(new Intent().putExtra("ids", "3001"));
		player.get().findViewById(R.id.lever_col_layout).performClick();
		player.get().findViewById(R.id.play_lever3).performClick();
		player.get().findViewById(R.id.down_layout).performClick();
		// Two entries means the start and its end.
		await(() -> seen.size() == 2);
		// The url is movie_high.m3u8, the third quality chosen on the player, not the playing
		// second quality.
		assertEquals("[" + base + "files/movie_high.m3u8, down_load_video_success]", seen.toString());
		player.pause().stop().destroy();
	}

	@Test
	public void videoDownloadFillsBothListsAndPlaysAndAPictureDownloads() throws Exception {
		DownloadControlActivity control = Robolectric.buildActivity(DownloadControlActivity.class).setup().get();
		// The device line reports total and free space in whole MB.
		assertTrue(((TextView) control.findViewById(R.id.device_content)).getText().toString().matches("Total \\d+ MB, free \\d+ MB"));
		control.findViewById(R.id.down_title_right).performClick();
		ViewGroup content = control.findViewById(R.id.content);
		// Child 0 of content holds the downloading list and child 1 the downloaded list.
		ListView downloading = content.getChildAt(0).findViewById(R.id.mlistview);
		ListView downloaded = content.getChildAt(1).findViewById(R.id.mlistview);
		// the downloading list's row at each refresh (the last comes after the video has moved)
		ArrayList<String> shown = new ArrayList<String>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only records while a row exists, so refreshes after the video has moved add
				// nothing.
				if (downloading.getAdapter().getCount() > 0)
					shown.add(text(downloading.getAdapter().getView(0, null, downloading), R.id.video_name, R.id.video_speed, R.id.video_current));
			}
		}, new IntentFilter("down_load_new_video"));

		// opened as from a push; not on Wi-Fi, the download starts after the mobile-data prompt
		ActivityController<VideoActivity> player = play(new Intent().putExtra("ids", "3001"));
		player.get().findViewById(R.id.down_layout).performClick();
		// Confirms the prompt shown when not on Wi-Fi.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download counts as finished once the video is in the downloaded list.
		await(() -> downloaded.getAdapter().getCount() == 1);
		assertEquals("Download started", ShadowToast.getTextOfLatestToast());
		player.pause().stop().destroy();
		// Three segments give 0/3, 1/3 and 2/3, shown as 0%, 33% and 66%, with the fraction
		// rounded down.
		assertEquals("[Movie 1 正在下载 0%, Movie 1 正在下载 33%, Movie 1 正在下载 66%]", shown.toString());
		assertEquals(0, downloading.getAdapter().getCount());
		View row = downloaded.getAdapter().getView(0, null, downloaded);
		assertEquals("Movie 1 Movies 0MB", text(row, R.id.video_name, R.id.video_parent, R.id.video_current));
		File dir = new File(Constant.DOWNLOAD_MEDIA_PATH, "Movie 1");
		// The second quality's playlist is saved as v2.m3u8 in a folder named after the video,
		// with each segment copied byte for byte.
		assertEquals(Files.readAllLines(new File("stubs/data/files/movie_mid.m3u8").toPath()), Files.readAllLines(new File(dir, "v2.m3u8").toPath()));
		for (String ts : new String[] { "movie_a.ts", "movie_b.ts", "movie_c.ts" })
			assertArrayEquals(Files.readAllBytes(new File("stubs/data/files", ts).toPath()), Files.readAllBytes(new File(dir, ts).toPath()));

		// a downloaded row plays its local playlist
		downloaded.performItemClick(row, 0, 0);
		// The downloaded row starts the player with the video's name.
		Intent open = shadowOf(control).getNextStartedActivity();
		assertEquals("Movie 1", open.getStringExtra("video_name"));
		player = play(open);
		// A local playlist offers no quality choice, so the quality button is hidden.
		assertEquals(View.GONE, player.get().findViewById(R.id.lever_col_layout).getVisibility());
		player.pause().stop().destroy();

		// delete mode shows the rows' delete button, which removes the video
		control.findViewById(R.id.title_btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The row is rebuilt after idling so it reflects delete mode.
		row = downloaded.getAdapter().getView(0, null, downloaded);
		assertEquals(View.VISIBLE, row.findViewById(R.id.choose_del).getVisibility());
		row.findViewById(R.id.choose_del).performClick();
		// Deleting the only row empties the list at once.
		assertEquals(0, downloaded.getAdapter().getCount());

		// a picture is saved and its success broadcast shows a toast
		String url = base + "files/picture2.png";
		NewsPictureActivity picture = Robolectric.buildActivity(NewsPictureActivity.class, new Intent().putExtra("pic_url", url)).setup().get();
		picture.findViewById(R.id.down_pic).performClick();
		// The file keeps the picture's name from its url.
		File saved = new File(DownloadService.DOWNLOAD_PIC_PATH, "picture2.png");
		// "Done" is the toast the success broadcast produces.
		await(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/picture2.png").toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void versionCheckOnWifiOpensUpdataPackageWithTheNewApk() throws Exception {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SelriTraApplication.isCheck = false; // once per process, and this process runs many tests
		Robolectric.buildActivity(BoardActivity.class).setup();
		Intent[] open = new Intent[1];
		// Takes one started screen from the application per poll and skips any that is not
		// UpdataPackageActivity. The array holds the match because a lambda cannot assign a local
		// variable.
		await(() -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(UpdataPackageActivity.class.getName()))
				open[0] = next;
			return open[0] != null;
		});
		// package_path names the downloaded apk, which must equal the served file byte for byte.
		File apk = new File(open[0].getStringExtra("package_path"));
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/app04.apk").toPath()), Files.readAllBytes(apk.toPath()));
		UpdataPackageActivity updata = Robolectric.buildActivity(UpdataPackageActivity.class, open[0]).setup().get();
		updata.findViewById(R.id.updata_package).performClick();
		Intent install = shadowOf(updata).getNextStartedActivity();
		// Installs through a file uri with the apk mime type.
		assertEquals("file://" + apk.getPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void stopStartAndClearAllActOnTheTableAndA404SendsError() throws Exception {
		DataManager manager = SelriTraApplication.application.manager;
		// a download left running when the app last stopped, whose playlist is gone from the server
		manager.addDownLoadVideo("3002", "Movie 2", 3, 2, base + "files/gone.m3u8", "Movies", DownloadingVideo.DOWN_NOW, "", 0);
		// An array so the anonymous receiver can count.
		int[] errors = new int[1];
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				errors[0]++;
			}
		}, new IntentFilter("down_load_error"));
		DownloadControlActivity control = Robolectric.buildActivity(DownloadControlActivity.class).setup().get();
		control.findViewById(R.id.down_title_right).performClick();
		ListView downloading = ((ViewGroup) control.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.mlistview);

		control.findViewById(R.id.stop_all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadingVideo row = manager.queryDownloadingVideos().get(0);
		// Stopping marks the row DOWN_CANCLE and keeps its count of 2, shown as 66% (2 of 3).
		assertEquals(DownloadingVideo.DOWN_CANCLE, row.getDownNow());
		assertEquals(2, row.getDownNowCount());
		assertEquals("Movie 2 已暂停 66%", text(downloading.getAdapter().getView(0, null, downloading), R.id.video_name, R.id.video_speed, R.id.video_current));

		// start all: the server answers 404, the video is paused again and the error is sent
		control.findViewById(R.id.start_all).performClick();
		// Confirming the start-all prompt makes the service request the missing playlist.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> errors[0] == 1);
		assertEquals(1, errors[0]);
		// After the 404 the row is DOWN_CANCLE again and exactly one error broadcast was sent.
		assertEquals(DownloadingVideo.DOWN_CANCLE, manager.queryDownloadingVideos().get(0).getDownNow());

		control.findViewById(R.id.clearn).performClick();
		// Clearing also needs its prompt confirmed before the table and the list empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, manager.queryDownloadingVideos().size());
		assertEquals(0, downloading.getAdapter().getCount());
	}

	@Test
	public void aClosedDownloadScreenNoLongerFollowsDeleteMode() throws Exception {
		ActivityController<DownloadControlActivity> first = Robolectric.buildActivity(DownloadControlActivity.class).setup();
		ViewGroup content = first.get().findViewById(R.id.content);
		// Keeps the first screen's adapters so their delete flag can be checked after that screen
		// is gone.
		DownloadAdapter downloading = (DownloadAdapter) ((ListView) content.getChildAt(0).findViewById(R.id.mlistview)).getAdapter();
		DownloadedAdapter downloaded = (DownloadedAdapter) ((ListView) content.getChildAt(1).findViewById(R.id.mlistview)).getAdapter();
		first.pause().stop().destroy();
		// A second screen switches on delete mode, and the destroyed screen's adapters must not
		// follow.
		Robolectric.buildActivity(DownloadControlActivity.class).setup().get().findViewById(R.id.title_btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(downloading.isDel());
		assertFalse(downloaded.isDel());
	}

	/** Opens VideoActivity and waits until it plays the second quality (movie_mid.m3u8: 60 + 60 + 61 s). */
	static ActivityController<VideoActivity> play(Intent intent) throws Exception {
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		TextView all = controller.get().findViewById(R.id.movie_time_all);
		// The second quality totals 181 s, shown as 03 : 01. The assert fails here if the 10 s
		// wait ran out.
		await(() -> all.getText().toString().equals("03 : 01"));
		assertEquals("03 : 01", all.getText().toString());
		return controller;
	}

	static String text(View row, int... ids) {
		// Joins the texts of the given views with single spaces and no leading space, so three ids
		// give three texts with two spaces between them.
		StringBuilder sb = new StringBuilder();
		for (int id : ids)
			sb.append(sb.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
		return sb.toString();
	}

	/** Runs what was posted to the main thread until done holds, for at most 10 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		// Checks before the first sleep, so a condition that already holds returns at once. After
		// 100 × 100 ms it returns without failing, so callers assert the condition themselves.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
