/*
 * Pager adapter that builds one ImageView page per AdBean. Ad-flagged beans show the first custom
 * image of the big ad at the same position and open that ad on tap. Other beans load their icon
 * and broadcast their download URL on tap. Each page is added at 300x200 density-independent
 * pixels, which is 600x400 px at density 2.
 */
package com.selritra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.melvono.vip.feng.vo.DevAdsVo;

import com.selritra.bean.AdBean;
import com.selritra.utils.AdUtilsNew;
import com.selritra.utils.ResourceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 
 * 大区域图片浏览器
 * 
 */
public class MAdPagerAdapter extends PagerAdapter {
	ArrayList<AdBean> beans = new ArrayList<AdBean>();
	Context context;
	AdUtilsNew utilsNew;

	public MAdPagerAdapter(Context context, AdUtilsNew utilsNew) {
		this.context = context;
		this.utilsNew = utilsNew;
	}

	/**
	 * The list must not be null; an empty one is ignored and no refresh is made.
	 */
	public void setBeans(ArrayList<AdBean> beans) {
		if (beans.size() > 0) {
			this.beans = beans;
			this.notifyDataSetChanged();
		}
	}

	public ArrayList<AdBean> getBeans() {
		return this.beans;
	}

	/**
	 * Counts how many more getItemPosition calls should report POSITION_NONE after a data change.
	 */
	private int mChildCount = 0;

	@Override
	public void notifyDataSetChanged() {
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager destroy and recreate a page, so after each refresh the
		// existing pages are rebuilt with the new data. Once the count is used up, the default
		// position is returned.
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {

		return beans.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the ImageView itself, since instantiateItem returns it.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final AdBean bean = beans.get(position);

		final ImageView img = new ImageView(context);
		if (bean.getmIsAdString().equals("1")) {
			final DevAdsVo devAdsVo = utilsNew.getBigAd(position);
			// With no ad, or an empty first image URL, the page stays blank, though the tap
			// handler is still attached.
			if (devAdsVo != null
					&& !TextUtils.isEmpty(devAdsVo.getSoftDiyImageUrl()[0])) {
				Picasso.with(context)
						.load(devAdsVo.getSoftDiyImageUrl()[0])
						.placeholder(
								ResourceUtils.getIdByName(context, "drawable",
										"mf_icon_picture")).into(img);
			}
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
						utilsNew.getAdsManage().diyLoader(context,
								devAdsVo);
				}
			});
			container.addView(img, (int) (300 * context.getResources()
					.getDisplayMetrics().density), (int) (200 * context
					.getResources().getDisplayMetrics().density));
		} else {
			Picasso.with(context)
					.load(bean.getmIconString())
					.placeholder(
							ResourceUtils.getIdByName(context, "drawable",
									"mf_icon_picture")).into(img);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Toast.makeText(
							context,
							ResourceUtils.getIdByName(context, "string",
									"mf_download_now"), Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent("download_file_url_string");
					intent.putExtra("down_url", bean.getmAppDownString());
					LocalBroadcastManager.getInstance(context)
							.sendBroadcast(intent);
				}
			});
			container.addView(img, (int) (300 * context.getResources()
					.getDisplayMetrics().density), (int) (200 * context
					.getResources().getDisplayMetrics().density));
		}

		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
