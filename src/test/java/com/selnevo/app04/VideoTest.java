package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnevo.app04.activity.VideoActivity;
import com.selnevo.app04.adapter.MVideoListviewAdapter;
import com.selnevo.app04.entity.MVideo;
import com.selnevo.app04.http.HttpClients;
import com.sevensdk.ge.service.DownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void listVideoPlaysSecondQualitySeeksAndSwitches() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String base = app.getString(R.string.base_url_sting);
		StubServer.start(base);
		// the ad banner binds the SDK's download service; the host plays the system's part
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.buildService(DownService.class).create().get().onBind(null));
		ArrayList<MVideo> list = MVideo.parseMVideos(HttpClients.doGetBytes(base + "api/movies.ashx?page=1&size=20&mode=1&classes=&topicid=1&title="));
		Activity board = Robolectric.buildActivity(Activity.class).setup().get();
		MVideoListviewAdapter rows = new MVideoListviewAdapter(board);
		rows.setData(list);
		rows.getView(0, null, null).performClick();
		Intent intent = shadowOf(board).getNextStartedActivity();
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		VideoActivity video = controller.get();
		TextView all = video.findViewById(R.id.movie_time_all);
		SeekBar seek = video.findViewById(R.id.movie_seek);

		// the second of the three streams (movie_mid.m3u8: 60 + 60 + 61 s) plays
		await(() -> all.getText().toString().equals("03 : 01"));
		assertEquals("03 : 01", all.getText().toString());
		assertEquals(181, seek.getMax());
		assertEquals(20, ((ListView) video.findViewById(R.id.movie_list)).getAdapter().getCount());

		video.findViewById(R.id.next_layout).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(seek.getProgress() >= 30);

		// the third quality goes on from the same position
		video.findViewById(R.id.lever_col_layout).performClick();
		video.findViewById(R.id.play_lever3).performClick();
		await(() -> all.getText().toString().equals("03 : 02"));
		assertEquals("03 : 02", all.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(seek.getProgress() >= 30);
		assertEquals("High", ((TextView) video.findViewById(R.id.lever_col)).getText().toString());
		controller.pause().stop().destroy();
	}

	/** Runs what was posted to the main thread until done holds, for at most 5 s. */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 50 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
