/*
 * Lists finished downloads with their name, parent title and size on disk, and can show a delete
 * button on each row. The rows come from the manager's queryDownloadedVideos. notifyDataSetChanged
 * is overridden to reload that query before redrawing, so setDel and each delete both fetch fresh
 * data from storage. getLocalVideos returns the live list, so any edits a caller makes to it are
 * lost at the next refresh.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.LocalVideo;
import com.selnevo.app04.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class DownloadedAdapter extends BaseAdapter {
	/**
	 * Stays empty until notifyDataSetChanged first runs, for example through setDel.
	 */
	ArrayList<LocalVideo> localVideos = new ArrayList<LocalVideo>();
	private boolean del = false;
	Context context;
	LayoutInflater inflater;

	public void setDel(boolean del) {
		this.del = del;
		notifyDataSetChanged();
	}

	public boolean isDel() {
		return del;
	}

	public DownloadedAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<LocalVideo> getLocalVideos() {
		return localVideos;
	}

	@Override
	public int getCount() {
		return localVideos.size();
	}

	@Override
	public LocalVideo getItem(int position) {
		return localVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LocalVideo localVideo = localVideos.get(position);
		Holder hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.downloaded_item, null);
			hold = new Holder();
			hold.videoName = (TextView) convertView
					.findViewById(R.id.video_name);
			hold.videoParent = (TextView) convertView
					.findViewById(R.id.video_parent);
			hold.videoCurrent = (TextView) convertView
					.findViewById(R.id.video_current);

			hold.chooseDel = (Button) convertView.findViewById(R.id.choose_del);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		if (del) {
			hold.chooseDel.setVisibility(View.VISIBLE);
		} else {
			hold.chooseDel.setVisibility(View.GONE);
		}

		hold.videoName.setText(localVideo.getVideoName());
		hold.videoParent.setText(localVideo.getVideoParent());
		// The size is measured on every bind from the folder named after the video under the
		// download media path. Integer division rounds down, so 1992294 bytes shows as 1MB.
		long length = Utils.getDirSize(new File(Constant.DOWNLOAD_MEDIA_PATH
				+ File.separator + localVideo.getVideoName()));
		hold.videoCurrent.setText((length / 1024 / 1024) + "MB");
		hold.chooseDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelriTraApplication.application.manager
						.delDownloadedVideo(localVideo.getDownloadId());
				// Runs the override below, which queries storage again, so the deleted row
				// disappears.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		localVideos.clear();
		localVideos.addAll(SelriTraApplication.application.manager
				.queryDownloadedVideos());
		super.notifyDataSetChanged();
	}

	class Holder {
		TextView videoName, videoParent, videoCurrent;
		Button chooseDel;
	}
}
