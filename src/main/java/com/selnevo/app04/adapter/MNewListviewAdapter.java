/*
 * Binds news items into rows with a thumbnail, a title and a summary. A tap records the item in
 * history through the manager and then opens a reading screen. Data arrives through the
 * BaseContentAdapter methods: setData keeps the given list by reference, addData appends to the
 * current list, and both redraw. Which screen opens is decided at tap time from the news_show_type
 * string resource.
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
import com.selnevo.app04.activity.NewsViewActivity;
import com.selnevo.app04.activity.NewsViewNativeActivity;
import com.selnevo.app04.entity.MNew;
import com.selnevo.app04.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MNewListviewAdapter extends BaseContentAdapter{
	ArrayList<MNew> news=new ArrayList<MNew>();
	Context context;
	LayoutInflater inflater;
	public MNewListviewAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return news.size();
	}
	@Override
	public Object getItem(int position) {
		return news.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MNew mNew=news.get(position);
		Holder hold;
		if(convertView==null){
			hold=new Holder();
			convertView=inflater.inflate(R.layout.mnew_list_item, null);
			hold.leftImageView=(ImageView) convertView.findViewById(R.id.left_image);
			hold.newsTitle=(TextView) convertView.findViewById(R.id.new_title);
			hold.newsContent=(TextView) convertView.findViewById(R.id.new_content);
			convertView.setTag(hold);
		}else{
			hold=(Holder) convertView.getTag();
		}
		// Thumbnails load at 100x53 dp converted to pixels and are center-cropped. Without a URL,
		// any pending load into this recycled view is cancelled and the placeholder is shown, so
		// an older image cannot arrive late.
		if(mNew.getP()!=null&&!mNew.getP().equalsIgnoreCase("")){
			int width=Utils.DipToPixels(context, 100);
			int heigh=Utils.DipToPixels(context, 53);
			if(mNew.getP()!=null
					&&!mNew.getP().equalsIgnoreCase("")){
				Picasso.with(context).load(mNew.getP()).resize(width, heigh)
				.centerCrop().placeholder(R.drawable.new_loading).into(hold.leftImageView);
			}
		}else{
			Picasso.with(context).cancelRequest(hold.leftImageView);
			hold.leftImageView.setImageResource(R.drawable.new_loading);
		}
		hold.newsTitle.setText(mNew.getT());
		hold.newsContent.setText(mNew.getN());
		// The listener is set again on each bind, so a tap opens the item the row shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 记录文章Id
				SelriTraApplication.application.manager.addMNewHistory(mNew, "history");
				Intent intent = null;
				// The string resource must parse as an integer, or Integer.valueOf throws. Type 3
				// has no reading screen, so the tap only records the history.
				switch (Integer.valueOf(context
						.getString(R.string.news_show_type))) {
				case 1:
					intent = new Intent(context, NewsViewActivity.class);
					break;
				case 2:
					intent = new Intent(context, NewsViewNativeActivity.class);
					break;
				case 3:

					return;
				default:
					intent = new Intent(context, NewsViewActivity.class);
					break;
				}
				// The reading screen receives the news id as newsID and the title as classes.
				intent.putExtra("newsID", mNew.getId());
				intent.putExtra("classes", mNew.getT());
				context.startActivity(intent);
			
			}
		});
		return convertView;
	}
	@Override
	public ArrayList<MNew> getData() {
		if(news==null){
			news=new ArrayList<MNew>();
		}
		return news;
	}
	@Override
	public void setData(ArrayList<?> data) {
			if(data==null){
				data=new ArrayList<MNew>();
			}
			// Unchecked cast: the elements are assumed to be MNew, and a wrong type fails only
			// when a row reads it.
			this.news=(ArrayList<MNew>) data;
			notifyDataSetChanged();
	}
	@Override
	public void addData(ArrayList<?> data) {
		if(data==null){
			data = new ArrayList<MNew>();
		}
		// Appends to whatever list setData last stored, which may be the caller's own list.
		this.news.addAll((ArrayList<MNew>)data);
		notifyDataSetChanged();
	}
	class Holder{
		TextView newsTitle;
		TextView newsContent;
		ImageView leftImageView;
	}

}
