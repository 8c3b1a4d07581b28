/*
 * Shows picture items as wide images with a caption. A tap records the item in history through the
 * manager and opens PictureReadActivity with its id and title. Data arrives through the
 * BaseContentAdapter methods: setData keeps the given list, addData appends to it, and each
 * redraws. The image size is worked out from SelriTraApplication.screenwidth every time a row is
 * bound.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.PictureReadActivity;
import com.selnevo.app04.entity.MPicture;
import com.selnevo.app04.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MPictureListviewAdapter extends BaseContentAdapter{
	ArrayList<MPicture> pictures=new ArrayList<MPicture>();
	Context context;
	LayoutInflater inflater;
	public MPictureListviewAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return pictures.size();
	}
	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MPicture mPicture=pictures.get(position);
		Holder hold;
		if(convertView==null){
			hold=new Holder();
			convertView=inflater.inflate(R.layout.mpic_list_item, null);
			hold.imageView=(ImageView) convertView.findViewById(R.id.left_image);
			hold.imageTitle=(TextView)convertView.findViewById(R.id.pic_content);
			convertView.setTag(hold);
		}else{
			hold=(Holder) convertView.getTag();
		}
		
		hold.imageTitle.setText(mPicture.getT());
		
		// 设置大小
		int width=SelriTraApplication.screenwidth-Utils.DipToPixels(context, 6);
		int heigh=(SelriTraApplication.screenwidth-Utils.DipToPixels(context, 30))/5*3;
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, heigh);
		hold.imageView.setLayoutParams(params);
	    // Without a URL the placeholder is shown, not what a recycled view showed before.
	    if(mPicture.getUrl()!=null
	    		&&!mPicture.getUrl().equalsIgnoreCase("")){
	    	// The same pixel size goes to Picasso, so the cropped bitmap fills the view exactly.
	    	Picasso.with(context).load(mPicture.getUrl())
	    	.placeholder(R.drawable.new_loading).resize(width, heigh)
	    	.centerCrop().into(hold.imageView);
	    }else{
	    	Picasso.with(context).cancelRequest(hold.imageView);
	    	hold.imageView.setImageResource(R.drawable.new_loading);
	    }
		
	    // Set again on each bind, so a recycled row opens the picture it now shows.
	    convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 记录图片历史
				SelriTraApplication.application.manager.addMPictureHistory(mPicture, "history");
				Intent intent=new Intent(context, PictureReadActivity.class);
				intent.putExtra("picid", mPicture.getId());
				intent.putExtra("picName", mPicture.getT());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	@Override
	public ArrayList<MPicture> getData() {
		if(pictures==null){
			pictures=new ArrayList<MPicture>();
		}
		return pictures;
	}
	@Override
	public void setData(ArrayList<?> data) {
		if(data==null){
			data=new ArrayList<MPicture>();
		}
		// Unchecked cast: the elements are assumed to be MPicture.
		this.pictures=(ArrayList<MPicture>)data;
		notifyDataSetChanged();
	}
	@Override
	public void addData(ArrayList<?> data) {
		if(data==null){
			data = new ArrayList<MPicture>();
		}
		// Appends in place to the current list, which after setData is the caller's own list.
		this.pictures.addAll((ArrayList<MPicture>)data);
		notifyDataSetChanged();
	
	}
	class Holder{
		TextView imageTitle;
		ImageView imageView;

	}

}
