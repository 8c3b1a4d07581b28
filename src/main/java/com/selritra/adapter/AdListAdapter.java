/*
 * List adapter that binds each AdBean to a row with a name, description and icon. Rows flagged as
 * ads take their content from the small ad that utilsNew returns for the same position, and open
 * that ad on tap. Other rows show the bean's own fields and, on tap, send a local broadcast
 * carrying the bean's download URL. Rows are recycled through a Holder stored as the view tag.
 */
package com.selritra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvono.vip.feng.vo.DevAdsVo;

import com.selritra.bean.AdBean;
import com.selritra.utils.AdUtilsNew;
import com.selritra.utils.ResourceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 
 * 小图片的adapter
 * 
 */
public class AdListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 until setBeans supplies a list.
	 */
	ArrayList<AdBean> beans = new ArrayList<AdBean>();
	Context context;
	LayoutInflater inflater;
	AdUtilsNew utilsNew;

	public AdListAdapter(Context context, AdUtilsNew utilsNew) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.utilsNew = utilsNew;
	}

	/**
	 * A null or empty list is ignored and the current list kept, but the view is still told to
	 * refresh.
	 */
	public void setBeans(ArrayList<AdBean> beans) {
		if (beans != null && beans.size() > 0) {
			this.beans = beans;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so a given bean's id shifts when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final AdBean bean = beans.get(position);
		Holder holder = null;
		// A new row is inflated and its child views are looked up once, with layout and id values
		// resolved by resource name at run time. Recycled rows reuse the Holder from their tag.
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater.inflate(ResourceUtils.getIdByName(context,
					"layout", "mf_ad_item"), null);
			holder.appDesc = (TextView) convertView
					.findViewById(ResourceUtils.getIdByName(context, "id",
							"mf_app_desc"));
			holder.appName = (TextView) convertView
					.findViewById(ResourceUtils.getIdByName(context, "id",
							"mf_app_name"));
			holder.appIcon = (ImageView) convertView
					.findViewById(ResourceUtils.getIdByName(context, "id",
							"mf_app_icon"));
			holder.appDown = (ImageView) convertView
					.findViewById(ResourceUtils.getIdByName(context, "id",
							"mf_down_app"));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// An ad flag of "1" fills the row from the small ad of this position. Any other
		// value uses the bean's own fields.
		if (bean.getmIsAdString().equalsIgnoreCase("1")) {
			// The ad is picked by this row's list position, not by any field of the bean.
			final DevAdsVo devAdsVo = utilsNew.getSmallAd(position);
			if (devAdsVo != null) {
				holder.appName
						.setText(TextUtils.isEmpty(devAdsVo.getSoftName()
								.toString()) ? context
								.getString(ResourceUtils.getIdByName(context, "string",
										"mf_no_title")) : devAdsVo.getSoftName()
								.toString());
				holder.appDesc.setText(TextUtils.isEmpty(devAdsVo
						.getSoftIntroduce()) ? context
						.getString(ResourceUtils.getIdByName(context, "string",
								"mf_no_title")) : devAdsVo.getSoftIntroduce()
						.toString());
				// A blank icon URL falls back to the bundled placeholder drawable.
				if (!TextUtils.isEmpty(devAdsVo.getSoftIconUrl())) {
					Picasso.with(context).load(devAdsVo.getSoftIconUrl())
							.into(holder.appIcon);
				} else {
					Picasso.with(context)
							.load(ResourceUtils.getIdByName(context, "drawable",
									"mf_icon_picture")).into(holder.appIcon);
				}

				// A listener is set on every bind, because a recycled row would otherwise keep the
				// previous row's click action.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
							utilsNew.getAdsManage().diyLoader(context,
									devAdsVo);
					}
				});

			} else {
				// When no ad is returned, the placeholder title, description and icon are shown
				// instead, and a tap does nothing.
				holder.appName.setText(context
						.getString(ResourceUtils.getIdByName(context, "string",
								"mf_no_title")));
				holder.appDesc.setText(context
						.getString(ResourceUtils.getIdByName(context, "string",
								"mf_no_title")));
				Picasso.with(context)
						.load(ResourceUtils.getIdByName(context, "drawable",
								"mf_icon_picture")).into(holder.appIcon);
				// Clearing matters for the same reason: a recycled view may still carry a handler
				// for another ad.
				convertView.setOnClickListener(null);
			}
		} else {
			holder.appName.setText(bean.getmAppNameString());
			holder.appDesc.setText(bean.getmAppDesString());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The toast text is passed as a string resource id, which makeText resolves
					// itself.
					Toast.makeText(
							context,
							ResourceUtils.getIdByName(context, "string",
									"mf_download_now"), Toast.LENGTH_SHORT)
							.show();
					// The broadcast goes through LocalBroadcastManager, so only receivers
					// registered in this app for this action get the URL.
					Intent intent = new Intent("download_file_url_string");
					intent.putExtra("down_url", bean.getmAppDownString());
					LocalBroadcastManager.getInstance(context)
							.sendBroadcast(intent);
				}
			});
			// The icon is loaded when the bean has a URL; otherwise the placeholder icon is shown.
			if (bean.getmIconString() != null) {
				Picasso.with(context).load(bean.getmIconString())
						.into(holder.appIcon);
			} else {
				Picasso.with(context)
						.load(ResourceUtils.getIdByName(context, "drawable",
								"mf_icon_picture")).into(holder.appIcon);
			}
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so that findViewById runs only when a row is first inflated.
	 */
	class Holder {
		TextView appName, appDesc;
		ImageView appIcon, appDown;
	}
}
