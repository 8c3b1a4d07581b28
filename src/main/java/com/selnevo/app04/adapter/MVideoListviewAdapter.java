/*
 * Binds a list of MVideo entries to list rows that show a title and a poster thumbnail. setData
 * replaces the entries and addData appends to them, and both refresh the list. getView reuses
 * recycled rows through a Holder kept in the row's tag. Tapping a row or its play icon records the
 * video in the application manager's history and then opens VideoActivity with that video.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.VideoActivity;
import com.selnevo.app04.entity.MVideo;
import com.selnevo.app04.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MVideoListviewAdapter extends BaseContentAdapter {

  /**
   * The one backing list. setData clears and refills it in place instead of swapping the
   * reference, so a list returned by getData stays live.
   */
  ArrayList<MVideo> videos = new ArrayList<MVideo>();
  LayoutInflater inflater;
  Context context;

  public MVideoListviewAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return videos.size();
  }

  @Override
  public Object getItem(int position) {

    return videos.get(position);
  }

  @Override
  public long getItemId(int position) {

    // The id is just the position, so it does not stay with a video once setData or addData
    // changes the order.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final MVideo mVideo = videos.get(position);
    Holder holder = null;

    if (null == convertView) {
      // First use of this row: inflate it, look up the three views once and keep them in the tag
      // for later recycling.
      convertView = inflater.inflate(R.layout.mvideo_list_item, null);
      holder = new Holder();

      holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image);
      holder.playView = (ImageView) convertView.findViewById(R.id.left_play);
      holder.videoTitle = (TextView) convertView.findViewById(R.id.video_title);
      convertView.setTag(holder);
    } else {

      holder = (Holder) convertView.getTag();
    }

    holder.videoTitle.setText(mVideo.getT());

    // Only a non-null, non-empty poster URL is loaded. Otherwise the placeholder is shown, not
    // what the recycled ImageView showed before.
    if (mVideo.getP() != null && !mVideo.getP().equalsIgnoreCase("")) {
      // The thumbnail is fixed at 100x55 dp, converted to pixels for this device, and cropped to
      // fill that box.
      Picasso.with(context).load(mVideo.getP())
              .resize(Utils.DipToPixels(context, 100), Utils.DipToPixels(context, 55)).centerCrop()
              .placeholder(R.drawable.new_loading).into(holder.leftImage);
    } else {
      // Cancelling matters on a recycled view: a load still pending for the row's previous video
      // would otherwise finish later and replace the placeholder.
      Picasso.with(context).cancelRequest(holder.leftImage);
      holder.leftImage.setImageResource(R.drawable.new_loading);
    }

    // Listeners are set again on every bind so they capture this position's video, not the one the
    // recycled row showed before.
    holder.playView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        SelriTraApplication.application.manager.addMovieHistory(mVideo, "history");
        Intent intent = new Intent(context, VideoActivity.class);
        // The video is passed as an Intent extra under "video", so MVideo must be Serializable or
        // Parcelable.
        intent.putExtra("video", mVideo);
        context.startActivity(intent);
      }
    });

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SelriTraApplication.application.manager.addMovieHistory(mVideo, "history");
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video", mVideo);
        context.startActivity(intent);
      }
    });

    return convertView;
  }

  @Override
  public ArrayList<MVideo> getData() {
    if (videos == null) {
      videos = new ArrayList<MVideo>();
    }

    return videos;
  }

  @Override
  public void setData(ArrayList<?> data) {
    if (data == null) {
      // A null argument counts as an empty list, so setData(null) clears all rows.
      data = new ArrayList<MVideo>();
    }

    videos.clear();
    // Unchecked cast: callers must pass MVideo elements, or getView fails when it reads them.
    videos.addAll((ArrayList<MVideo>) data);
    this.notifyDataSetChanged();
  }

  @Override
  public void addData(ArrayList<?> data) {
    if (data == null) {
      data = new ArrayList<MVideo>();
    }

    // Appends after the current entries; null appends nothing but still refreshes the list.
    videos.addAll((ArrayList<MVideo>) data);
    this.notifyDataSetChanged();
  }

  class Holder {
    ImageView leftImage;
    ImageView playView;
    TextView videoTitle;
  }
}
