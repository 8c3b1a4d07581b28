/*
 * Renders download-queue entries with a progress bar, a percentage, a status line and a
 * start/pause toggle. Taps are turned into updates through the application's manager plus calls
 * into DownloadReciver. setDownloadingVideos copies the entries in. Its two-argument form also
 * stores fileNameString, so only the matching active entry reads as downloading and the other
 * active entries read as waiting. The del flag shows a delete button on each row, but setDel does
 * not redraw, so the caller must refresh the list afterwards.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.DownloadingVideo;
import com.selnevo.app04.reciver.DownloadReciver;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {
	ArrayList<DownloadingVideo> downloadingVideos = new ArrayList<DownloadingVideo>();
	Context context;
	LayoutInflater inflater;
	/**
	 * Compared, ignoring case, with each row's video name. While it is null, no row shows the
	 * downloading label.
	 */
	String fileNameString;

	public DownloadAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private boolean del;

	public boolean isDel() {
		return del;
	}

	public void setDel(boolean del) {
		this.del = del;
	}

	public ArrayList<DownloadingVideo> getDownloadingVideos() {
		return downloadingVideos;
	}

	public void setDownloadingVideos(
			ArrayList<DownloadingVideo> downloadingVideos) {
		// Copies into the adapter's own list instead of keeping the caller's list, so later
		// changes to the argument do not alter the rows until this is called again.
		this.downloadingVideos.clear();
		this.downloadingVideos.addAll(downloadingVideos);

		notifyDataSetChanged();
	}

	public void setDownloadingVideos(
			ArrayList<DownloadingVideo> downloadingVideos, String fileNameString) {
		this.downloadingVideos.clear();
		this.downloadingVideos.addAll(downloadingVideos);
		this.fileNameString = fileNameString;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return downloadingVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return downloadingVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadingVideo video = downloadingVideos.get(position);
		Holder hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.downloading_item, null);
			hold = new Holder();
			hold.videoCurrent = (TextView) convertView
					.findViewById(R.id.video_current);
			hold.videoDownState = (ImageView) convertView
					.findViewById(R.id.download_state);
			hold.videoName = (TextView) convertView
					.findViewById(R.id.video_name);
			hold.videoParent = (TextView) convertView
					.findViewById(R.id.video_parent);
			hold.videoProgressBar = (ProgressBar) convertView
					.findViewById(R.id.video_pro);
			hold.videoSpeed = (TextView) convertView
					.findViewById(R.id.video_speed);

			hold.button = (Button) convertView.findViewById(R.id.choose_del);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}

		// Primary progress is the stored downloaded count and secondary progress is the live
		// count, both out of getCount().
		hold.videoProgressBar.setMax(video.getCount());
		hold.videoProgressBar.setProgress(video.getDownCount());
		hold.videoProgressBar.setSecondaryProgress(video.getDownNowCount());

		// The larger of the two counts drives the percentage. For example, count 200, downCount 50
		// and downNowCount 80 give 80*100/200 = 40.
		int nowLength = 0;
		if (video.getDownNowCount() > video.getDownCount()) {
			nowLength = video.getDownNowCount();
		} else {
			nowLength = video.getDownCount();
		}
		// Integer percentage; a video whose getCount() is still 0 shows 0.
		hold.videoCurrent.setText(SelriTraApplication.application.getString(R.string.download_current).replace("$var", (video.getCount() == 0 ? 0 : (nowLength * 100) / video.getCount()) + ""));
		hold.videoParent.setText(video.getVideoParent());
		hold.videoName.setText(video.getVideoNamme());
		// An active entry reads as downloading only when its name matches fileNameString; other
		// active entries are shown as waiting.
		if (video.getDownNow() == DownloadingVideo.DOWN_NOW) {
			if ((fileNameString != null)
					&& fileNameString.equalsIgnoreCase(video.getVideoNamme())) {
				hold.videoSpeed.setText("正在下载");
			}else{
				hold.videoSpeed.setText("等待下载");
			}
			hold.videoDownState.setImageResource(R.drawable.downloading_down);

		} else {
			hold.videoSpeed.setText("已暂停");
			hold.videoDownState.setImageResource(R.drawable.downloding_cancle);
		}

		if (del) {
			hold.button.setVisibility(View.VISIBLE);
		} else {
			hold.button.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind, so a recycled row acts on the video it shows now
		// rather than the one it showed before.
		hold.videoDownState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (video.getDownNow() == DownloadingVideo.DOWN_NOW) {
					// Pausing marks the entry DOWN_CANCLE and saves its downloaded count as the
					// live count, both in storage and in memory. It then calls sendStopDownBoard
					// with the video name.
					SelriTraApplication.application.manager
							.updataDownVideoDownNowById(DownloadingVideo.DOWN_CANCLE,
									video.getDownloadId());
					// 只更新下载量
					System.out.println(video.getDownCount());
					SelriTraApplication.application.manager
							.updataDownVideoDownNowCount(video.getDownCount(),
									video.getDownloadId());
					video.setDownNowCount(video.getDownCount());
					// 停止下载
					// 发送广播
					DownloadReciver.sendStopDownBoard(context,
							video.getVideoNamme());
				} else {
					// Starting marks the entry DOWN_NOW and calls sendDownLoadVideoBoard with the
					// id, picture, name, URL, parent, false and the current live count. The
					// secondary-progress update goes to the holder bound in this call.
					SelriTraApplication.application.manager
							.updataDownVideoDownNowById(DownloadingVideo.DOWN_NOW,
									video.getDownloadId());
					System.out.println(video.getDownNowCount());
					hold.videoProgressBar.setSecondaryProgress(video
							.getDownNowCount());
					// 开始下载
					// 发送广播
					DownloadReciver.sendDownLoadVideoBoard(context,
							video.getDownloadId(), video.getVideoPic(),
							video.getVideoNamme(), video.getVideoUrl(),
							video.getVideoParent(), false,
							video.getDownNowCount());
				}
			}
		});
		// Deletes the record and sends the stop call, but does not redraw. The row stays visible
		// until the list is set again.
		hold.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除并停止下载
				SelriTraApplication.application.manager
						.delDownloadingVideo(video.getDownloadId());
				DownloadReciver.sendStopDownBoard(context,
						video.getVideoNamme());
			}
		});
		return convertView;
	}

	/**
	 * Keeps the row's child views in the view tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	class Holder {
		TextView videoName, videoParent, videoSpeed, videoCurrent;
		ImageView videoDownState;
		ProgressBar videoProgressBar;
		Button button;
	}
}
