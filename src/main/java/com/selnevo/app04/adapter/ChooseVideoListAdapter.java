/*
 * Shows a list of videos as single text rows. The row whose id matches the stored now-playing id
 * is yellow and every other row is white. setVideos replaces the list and redraws. setNowPlayId
 * only stores the id, so the caller must trigger a redraw for the new highlight to appear.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevo.app04.R;
import com.selnevo.app04.entity.MVideo;

import java.util.ArrayList;

public class ChooseVideoListAdapter extends BaseAdapter {
	ArrayList<MVideo> videos = new ArrayList<MVideo>();
	Context context;
	LayoutInflater inflater;

	/**
	 * Starts empty. setNowPlayId turns null into an empty string, so the equalsIgnoreCase test in
	 * getView always gets a non-null argument.
	 */
	String nowPlayId = "";

	public ChooseVideoListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<MVideo> getVideos() {
		if (videos == null) {
			videos = new ArrayList<MVideo>();
		}
		return videos;
	}

	public void setVideos(ArrayList<MVideo> videos) {
		if (videos == null) {
			videos = new ArrayList<MVideo>();
		}
		this.videos = videos;
		notifyDataSetChanged();
	}

	public String getNowPlayId() {
		if (nowPlayId == null) {
			nowPlayId = "";
		}
		return nowPlayId;
	}

	public void setNowPlayId(String nowPlayId) {
		if (nowPlayId == null) {
			nowPlayId = "";
		}
		this.nowPlayId = nowPlayId;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public MVideo getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MVideo video = videos.get(position);
		// A new row is inflated on every call, and convertView is ignored.
		View view = inflater.inflate(R.layout.single_textview, null);
		TextView textView = (TextView) view.findViewById(R.id.movie_name);
		// Case is ignored, so ids "ab12" and "AB12" both mark the playing row.
		if (video.getId().equalsIgnoreCase(nowPlayId)) {
			textView.setTextColor(0xffFFFF00);
		} else {
			textView.setTextColor(0xffFFFFFF);
		}
		textView.setText(video.getT());
		return view;
	}
}
