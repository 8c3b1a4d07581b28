/*
 * Supplies a grid with one icon view per MenuInfo in the given list, showing each entry's imgsrc
 * image resource.
 */
package com.selnevo.app04.widget.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnevo.app04.R;

import java.util.List;

/**
 * 分享/登录表格的适配器：每格显示一个 MenuInfo 的图标
 */
public class MenuAdapter extends BaseAdapter {
	Activity activity;
	List<MenuInfo> list;

	public MenuAdapter(Activity activity, List<MenuInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the position rather than the item when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused with only its icon reset, and a new view is inflated only when
		// none is given.
		if (convertView == null)
			convertView = View.inflate(activity, R.layout.gridview_menu_item, null);
		((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(list.get(position).imgsrc);
		return convertView;
	}
}
