/*
 * A list adapter whose row count is fixed at 20 and does not depend on any data. Each row inflates
 * the ad item layout the first time and keeps its name, description, icon and download views in a
 * Holder tag for recycling. getView only inflates or recycles the row and returns it.
 */
package com.selnevo.app04.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevo.app04.R;
import com.selnevo.app04.util.AdUtil;

public class PointWallAdapter extends BaseAdapter {

  LayoutInflater inflater;
  Context context;
  AdUtil util;

  /**
   * Needs an Activity, which it also passes to the AdUtil it creates.
   */
  public PointWallAdapter(Activity context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    util = new AdUtil(context);
  }

  @Override
  public int getCount() {
    // Always 20 rows, however many ads exist.
    return 20;
  }

  @Override
  public Object getItem(int position) {

    // The item is just the position, boxed as an Integer.
    return position;
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = null;

    // On a first use the row is inflated and its four views cached. A recycled row reuses the
    // Holder in its tag.
    if (null == convertView) {
      holder = new Holder();
      convertView = inflater.inflate(R.layout.mf_ad_item, null);
      holder.appDesc = (TextView) convertView.findViewById(R.id.mf_app_desc);
      holder.appName = (TextView) convertView.findViewById(R.id.mf_app_name);
      holder.appIcon = (ImageView) convertView.findViewById(R.id.mf_app_icon);
      holder.appDown = (ImageView) convertView.findViewById(R.id.mf_down_app);
      convertView.setTag(holder);
    } else {

      holder = (Holder) convertView.getTag();
    }

    return convertView;
  }

  class Holder {
    TextView appName;
    TextView appDesc;
    ImageView appIcon;
    ImageView appDown;
  }
}
