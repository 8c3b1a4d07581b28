/*
 * Runs the picture, video and update downloads on a request queue, driven by calls from
 * DownloadReciver. Videos wait in tasks, and only the first one downloads: its playlist is fetched
 * first, then next() fetches one segment at a time, each success calling next() again until
 * finish() rewrites the playlist with local file names and moves the video to the local videos.
 * Progress and state go to the database through the application's DataManager, and screens learn
 * of changes from local broadcasts that refresh() and sendLocal send. A failure or stop takes the
 * video out of tasks, so the next one starts.
 */
package com.selnevo.app04.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.selnevo.app04.Constant;
import com.selnevo.app04.R;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.db.DataManager;
import com.selnevo.app04.entity.AdVersion;
import com.selnevo.app04.entity.DownloadingVideo;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.reciver.DownloadReciver;
import com.selnevo.app04.util.ThreadPoolUtils;
import com.selnevo.app04.volley.DownLoadRequest;
import com.selnevo.app04.volley.Request;
import com.selnevo.app04.volley.RequestQueue;
import com.selnevo.app04.volley.Response;
import com.selnevo.app04.volley.VolleyError;

import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's downloads; started by QuitActivity. DownloadReciver hands it the screens'
 * requests: pictures, videos (one video at a time, the others wait in the queue), stop one,
 * start, stop and clear all, and the version check. A video's playlist and its segments are saved
 * to DOWNLOAD_MEDIA_PATH/<name>/, and v2.m3u8 there names the local segments once it is done.
 */
public class DownloadService extends Service {
	/** 下载的图片保存的目录 */
	public static final String DOWNLOAD_PIC_PATH = Environment.getExternalStorageDirectory()
			+ "/selnevo/picture";
	/** 新版本的安装包 */
	public static final String DOWNLOAD_APK_PATH = Environment.getExternalStorageDirectory()
			+ "/selnevo/app04.apk";
	DownloadReciver reciver;
	/**
	 * Shared by the pictures, the playlists, the segments and the update package.
	 */
	RequestQueue queue;
	/** 排队的视频，第一个为正在下载的 */
	ArrayList<VideoTask> tasks = new ArrayList<VideoTask>();
	/** 正在下载的一段 */
	Request<?> current;

	/** 一个视频的下载：播放列表的各行，各段的地址和下一段的序号 */
	class VideoTask {
		String id, picUrl, name, url, classes;
		File dir;
		List<String> lines;
		ArrayList<String> segments = new ArrayList<String>();
		/**
		 * Index in segments of the next segment to fetch; also where a resumed download starts.
		 */
		int next;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		queue = RequestQueue.newRequestQueue();
		reciver = new DownloadReciver(this);
		// Without this registration the screens' requests are dropped.
		LocalBroadcastManager.getInstance(this).registerReceiver(reciver, DownloadReciver.getFilter());
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(reciver);
		// Stopping the queue ends downloads still running when the service goes away.
		queue.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	DataManager manager() {
		return SelriTraApplication.application.manager;
	}

	/**
	 * 向服务器查询版本，有新版本时下载安装包并打开UpdataPackageActivity
	 */
	public void checkVersion() {
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on a pool thread because the request blocks; the url is the template with
				// the base url and this app's topic id.
				AdVersion version = AdVersion.parseAdVersion(HttpClients.doGetBytes(MessageFormat.format(
						Constant.GET_ANDROID_VERSION, Constant.BASE_URL_STRING, getString(R.string.topic_id))));
				// An answer that does not parse or is not newer ends the check with nothing
				// downloaded.
				if (version == null || !isNewer(version.getAndroidHaveAdVersion()))
					return;
				final File apk = new File(DOWNLOAD_APK_PATH);
				apk.getParentFile().mkdirs();
				// No error listener, so a failed package download shows nothing.
				queue.add(new DownLoadRequest(version.getAndroidHaveAdUrl(), null, new Response.Listener<Boolean>() {

					@Override
					public void onResponse(Boolean response) {
						// 按名字打开，服务不依赖界面的类
						Intent intent = new Intent().setClassName(DownloadService.this,
								"com.selnevo.app04.activity.UpdataPackageActivity");
						intent.putExtra("package_path", apk.getPath());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}, apk));
			}
		});
	}

	/** 服务器的版本号是否大于本应用的versionCode */
	boolean isNewer(String version) {
		try {
			// A server version "12" against a versionCode of 11 gives true; a version that is not
			// a number gives false.
			return Integer.parseInt(version) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return false;
		}
	}

	public void startAllDown() {
		// Each stored unfinished video is marked as downloading and queued again from its stored
		// segment count; downLoadVideo skips those already queued.
		for (DownloadingVideo video : manager().queryDownloadingVideos()) {
			manager().updataDownVideoDownNowById(DownloadingVideo.DOWN_NOW, video.getDownloadId());
			downLoadVideo(video.getDownloadId(), video.getVideoPic(), video.getVideoNamme(),
					video.getVideoUrl(), video.getVideoParent(), false, video.getDownCount());
		}
		refresh();
	}

	public void stopAllDown() {
		// The queue is emptied first, so no callback still running can mark a video as downloading
		// again.
		stopQueue();
		for (DownloadingVideo video : manager().queryDownloadingVideos()) {
			manager().updataDownVideoDownNowById(DownloadingVideo.DOWN_CANCLE, video.getDownloadId());
			// The segment count is written back so a later start resumes from it.
			manager().updataDownVideoDownNowCount(video.getDownCount(), video.getDownloadId());
		}
		refresh();
	}

	public void clearnAllDown() {
		stopQueue();
		manager().delAllDownloadingVideo();
		refresh();
	}

	public void downLoadPic(String fileName, String url) {
		File dir = new File(DOWNLOAD_PIC_PATH);
		dir.mkdirs();
		queue.add(new DownLoadRequest(url, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failure goes out as a local broadcast, success with the context's sendBroadcast.
				sendLocal(new Intent("down_load_error"));
			}
		}, new Response.Listener<Boolean>() {

			@Override
			public void onResponse(Boolean response) {
				sendBroadcast(new Intent("down_load_success"));
			}
		}, new File(dir, fileName)));
	}

	/**
	 * 先下载播放列表，新的下载记入MDownload，然后排队从第startCount段开始下载。
	 * 已在队列中的视频，或已有记录的新下载不再下载
	 */
	public void downLoadVideo(final String id, String picUrl, final String name, final String url,
			final String classes, final boolean isNew, int startCount) {
		// Example: a second request with the same name, or a new download whose id is already
		// stored, adds nothing.
		if (find(name) != null || (isNew && manager().queryCanDownVideo(id)))
			return;
		final VideoTask task = new VideoTask();
		task.id = id;
		task.picUrl = picUrl;
		task.name = name;
		task.url = url;
		task.classes = classes;
		task.next = startCount;
		task.dir = new File(Constant.DOWNLOAD_MEDIA_PATH, name);
		// The folder is named by the video name, so two videos with one name would share it.
		task.dir.mkdirs();
		tasks.add(task);
		// The playlist itself is saved as v2.m3u8, the file later rewritten by finish.
		queue.add(new DownLoadRequest(url, errorListener(task), new Response.Listener<Boolean>() {

			@Override
			public void onResponse(Boolean response) {
				// A video stopped or cleared while its playlist loaded is dropped here.
				if (!tasks.contains(task))
					return;
				try {
					task.lines = Files.readAllLines(new File(task.dir, "v2.m3u8").toPath());
					for (String line : task.lines) {
						// Each non-empty line not starting with # is a segment, resolved against
						// the playlist url: ".../video/list.m3u8" with "s1.ts" gives
						// ".../video/s1.ts".
						if (line.trim().length() > 0 && !line.startsWith("#"))
							task.segments.add(new URL(new URL(url), line.trim()).toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A playlist that could not be read or has no segments fails the video like a
				// failed request.
				if (task.segments.isEmpty()) {
					errorListener(task).onErrorResponse(new VolleyError());
					return;
				}
				// Only a new download gets a record, with its total segment count and 0 done; a
				// resumed one keeps its record.
				if (isNew) {
					manager().addDownLoadVideo(id, name, task.segments.size(), 0, url, classes,
							DownloadingVideo.DOWN_NOW, task.picUrl, 0);
					refresh();
					sendLocal(new Intent("down_load_start"));
				}
				next();
			}
		}, new File(task.dir, "v2.m3u8")));
	}

	public void stopDown(String videoName) {
		VideoTask task = find(videoName);
		if (task == null)
			return;
		// Only the first video can have a segment running, so only then is it cancelled.
		if (tasks.get(0) == task && current != null) {
			current.cancel();
			current = null;
		}
		tasks.remove(task);
		next();
		refresh();
	}

	/** 下载队列第一个视频的下一段，全部下载后完成这个视频 */
	void next() {
		// Returns while a segment is running, so one segment downloads at a time, and while the
		// first video's playlist has not yet loaded; its playlist callback calls next() again.
		if (tasks.isEmpty() || current != null || tasks.get(0).lines == null)
			return;
		final VideoTask task = tasks.get(0);
		// With all segments saved, or a resumed count at or past the total, the video is finished.
		if (task.next >= task.segments.size()) {
			finish(task);
			return;
		}
		String segment = task.segments.get(task.next);
		// Keeping the request lets stopDown and stopQueue cancel it.
		current = queue.add(new DownLoadRequest(segment, errorListener(task), new Response.Listener<Boolean>() {

			@Override
			public void onResponse(Boolean response) {
				current = null;
				// The index and the stored count move on only after the segment file is saved.
				task.next++;
				manager().updataDownloadVideoDownCount(task.id);
				refresh();
				next();
			}
		}, new File(task.dir, fileName(segment))));
	}

	/** 写出指向本地各段的v2.m3u8，视频移到已下载 */
	void finish(VideoTask task) {
		// Segments and segment lines are counted by the same test, so the i-th such line becomes
		// the file name of the i-th segment, while # lines stay as they are.
		try (PrintWriter writer = new PrintWriter(new File(task.dir, "v2.m3u8"), "UTF-8")) {
			int i = 0;
			for (String line : task.lines) {
				if (line.trim().length() > 0 && !line.startsWith("#"))
					line = fileName(task.segments.get(i++));
				writer.println(line);
			}
		} catch (Exception e) {
			// A failed write fails the video, which stays unfinished in the database.
			errorListener(task).onErrorResponse(new VolleyError(e));
			return;
		}
		// The video is stored as local before its unfinished record is deleted, and leaves tasks
		// before next() so the following one can start.
		manager().addLocalVideo(task.id, task.name, task.picUrl, task.classes);
		manager().delDownloadingVideo(task.id);
		tasks.remove(task);
		sendLocal(new Intent("down_load_video_success"));
		refresh();
		next();
	}

	/** 下载失败：视频暂停并移出队列 */
	Response.ErrorListener errorListener(final VideoTask task) {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A callback for a video already stopped, cleared or failed does nothing, so a
				// late answer changes nothing.
				if (!tasks.contains(task))
					return;
				if (tasks.get(0) == task)
					current = null;
				tasks.remove(task);
				manager().updataDownVideoDownNowById(DownloadingVideo.DOWN_CANCLE, task.id);
				// The count is read back from the database so a resume starts after the last saved
				// segment.
				manager().updataDownVideoDownNowCount(manager().queryDownloadVideoDownCount(task.id), task.id);
				sendLocal(new Intent("down_load_error"));
				refresh();
				next();
			}
		};
	}

	void stopQueue() {
		// Clearing tasks makes callbacks of requests already running return at their contains
		// check.
		if (current != null)
			current.cancel();
		current = null;
		tasks.clear();
	}

	VideoTask find(String name) {
		for (VideoTask task : tasks) {
			// Videos are matched by name alone.
			if (task.name.equals(name))
				return task;
		}
		return null;
	}

	/** 刷新正在下载的列表，队列第一个标为正在下载 */
	void refresh() {
		Intent intent = new Intent("down_load_new_video");
		if (!tasks.isEmpty())
			intent.putExtra("file_name", tasks.get(0).name);
		sendLocal(intent);
	}

	void sendLocal(Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	static String fileName(String url) {
		// "a/b/s1.ts" gives "s1.ts"; a url without / is returned whole, since lastIndexOf gives -1
		// and the substring starts at 0.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
