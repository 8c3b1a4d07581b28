/*
 * Carries the screens' download requests to DownloadService as local broadcasts. A screen calls
 * one of the static send methods, which packs the values as extras under fixed keys; the service
 * registers this receiver with getFilter, and onReceive reads the same keys back and calls the
 * matching service method. Nothing is queued here: a request sent while no service has registered
 * the receiver reaches nobody.
 */
package com.selnevo.app04.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.selnevo.app04.service.DownloadService;

/**
 * 下载请求的广播。界面通过静态的send方法发出本地广播，DownloadService注册的这个接收者把请求交给服务执行。
 */
public class DownloadReciver extends BroadcastReceiver {
	/**
	 * Each action string must differ from the others, since onReceive picks the service method by
	 * it.
	 */
	public static final String CHECK_VERSION = "check_version_board";
	public static final String START_ALL_DOWN = "start_all_down_board";
	public static final String STOP_ALL_DOWN = "stop_all_down_board";
	public static final String CLEARN_ALL_DOWN = "clearn_all_down_board";
	public static final String DOWN_LOAD_PIC = "down_load_pic_board";
	public static final String DOWN_LOAD_VIDEO = "down_load_video_board";
	public static final String STOP_DOWN = "stop_down_board";

	/**
	 * The service that registered this receiver; each request is passed to it on the receiving
	 * thread.
	 */
	DownloadService service;

	public DownloadReciver(DownloadService service) {
		this.service = service;
	}

	/** 服务注册时使用，包含以上所有请求 */
	public static IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { CHECK_VERSION, START_ALL_DOWN, STOP_ALL_DOWN,
				CLEARN_ALL_DOWN, DOWN_LOAD_PIC, DOWN_LOAD_VIDEO, STOP_DOWN })
			filter.addAction(action);
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (CHECK_VERSION.equals(action)) {
			service.checkVersion();
		} else if (START_ALL_DOWN.equals(action)) {
			service.startAllDown();
		} else if (STOP_ALL_DOWN.equals(action)) {
			service.stopAllDown();
		} else if (CLEARN_ALL_DOWN.equals(action)) {
			service.clearnAllDown();
		} else if (DOWN_LOAD_PIC.equals(action)) {
			// A missing extra comes back null and is passed on as null.
			service.downLoadPic(intent.getStringExtra("file_name"), intent.getStringExtra("url"));
		} else if (DOWN_LOAD_VIDEO.equals(action)) {
			// Without extras the request counts as a new download starting at segment 0, since
			// is_new defaults to true and start_count to 0.
			service.downLoadVideo(intent.getStringExtra("id"), intent.getStringExtra("pic_url"),
					intent.getStringExtra("name"), intent.getStringExtra("url"),
					intent.getStringExtra("classes"), intent.getBooleanExtra("is_new", true),
					intent.getIntExtra("start_count", 0));
		} else if (STOP_DOWN.equals(action)) {
			service.stopDown(intent.getStringExtra("name"));
		}
	}

	/** 检查版本更新 */
	public static void sendCheckVersionBoard(Context context) {
		send(context, new Intent(CHECK_VERSION));
	}

	/** 开始全部下载 */
	public static void sendStartAllDownBoard(Context context) {
		send(context, new Intent(START_ALL_DOWN));
	}

	/** 暂停全部下载 */
	public static void sendStopAllDownBoard(Context context) {
		send(context, new Intent(STOP_ALL_DOWN));
	}

	/** 清空全部下载 */
	public static void sendClearnAllDownBoard(Context context) {
		send(context, new Intent(CLEARN_ALL_DOWN));
	}

	/** 下载图片 */
	public static void sendDownLoadPicBoard(Context context, String fileName, String url) {
		send(context, new Intent(DOWN_LOAD_PIC).putExtra("file_name", fileName).putExtra("url", url));
	}

	/**
	 * 下载视频。isNew为新的下载，否则从第startCount段继续下载
	 */
	public static void sendDownLoadVideoBoard(Context context, String id, String picUrl,
			String name, String url, String classes, boolean isNew, int startCount) {
		send(context, new Intent(DOWN_LOAD_VIDEO).putExtra("id", id).putExtra("pic_url", picUrl)
				.putExtra("name", name).putExtra("url", url).putExtra("classes", classes)
				.putExtra("is_new", isNew).putExtra("start_count", startCount));
	}

	/** 停止下载一个视频 */
	public static void sendStopDownBoard(Context context, String videoName) {
		send(context, new Intent(STOP_DOWN).putExtra("name", videoName));
	}

	/**
	 * LocalBroadcastManager keeps the intent inside this process, so only receivers registered
	 * through it, such as the service's, get it.
	 */
	private static void send(Context context, Intent intent) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
