/*
 * Builds the right-hand side menu. When the view is created, it reads a configurable item list,
 * skips hidden items, and inflates one row per remaining item into the right_menu container. Each
 * item's numeric type picks the row's icon, label and click action. A click opens a screen, shows
 * an offer, opens the app-store page or clears the image cache, and each click also sends an
 * analytics event labelled with the row's text. onCreateView sets the analytics screen name, while
 * onResume and onPause bracket the page for the second analytics library.
 */
package com.selnevo.app04.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.AboutUsActivity;
import com.selnevo.app04.activity.CollectActivity;
import com.selnevo.app04.activity.DownloadControlActivity;
import com.selnevo.app04.activity.FeedbackActivity;
import com.selnevo.app04.activity.HistoryActivity;
import com.selnevo.app04.activity.RandomActivity;
import com.selnevo.app04.activity.SaoActivity;
import com.selnevo.app04.activity.SearchActivity;
import com.selnevo.app04.activity.WebViewActivity;
import com.selnevo.app04.entity.DIYItem;
import com.selnevo.app04.util.AdUtil;
import com.squareup.picasso.LruCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RightMenuFragment extends Fragment {
	/**
	 * Receives one inflated row per shown item; it must be assigned in onCreateView before
	 * initRightMenu runs, because the rows are added to it there.
	 */
	LinearLayout mMenuLinearLayout;
	/**
	 * Root of the inflated layout, returned from onCreateView. The rows built in initRightMenu use
	 * a local of the same name, so this field keeps holding the root.
	 */
	View view ;
	/**
	 * Returns a fresh fragment made through the no-argument constructor.
	 */
	public static RightMenuFragment newInstance(Bundle bundle) {
		RightMenuFragment right = new RightMenuFragment();
		return right;
	}

	/**
	 * The framework needs this public no-argument constructor to recreate the fragment.
	 */
	public RightMenuFragment() {
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the inflated root is not attached here; the framework attaches the
		// returned view itself.
		view = inflater.inflate(R.layout.right_menu_layout, null);
		mMenuLinearLayout = (LinearLayout) view.findViewById(R.id.right_menu);
		// Rows are built on each view creation, so a recreated view starts from a newly inflated,
		// empty container and is filled once.
		initRightMenu();
		
		// "&cd" is the tracker's screen-name field, so later hits sent through this tracker carry
		// this screen name.
		SelriTraApplication.getGaTracker().set("&cd", "右侧列表菜单");
		return view;
	}

	/**
	 * Adds a row for every item whose isShow() is true, in list order; an empty list adds nothing.
	 */
	void initRightMenu() {
		final ArrayList<DIYItem> items = DIYItem.parseItemList(getActivity(), "right_item","right", false);
		if (items.size() > 0) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			for (int i = 0; i < items.size(); i++) {
				final DIYItem diyItem = items.get(i);
				// Hidden items get neither a row nor a click handler.
				if (diyItem.isShow()) {
			 		OnClickListener listener = null;
					// With a null parent, the row's own root layout attributes are not applied;
					// addView below gives it the container's default layout parameters.
					View view = inflater.inflate(R.layout.right_menu_item_layout, null);
					ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
					TextView text = (TextView) view.findViewById(R.id.item_text);
					int resIcon = 0;
					int resText = 0;
					// The type string must hold a whole number, or Integer.valueOf throws
					// NumberFormatException. Values 1 to 12 each pick an icon, a label and a click
					// action; for example, "6" gives the history row.
					int type = Integer.valueOf(diyItem.getTypeString());
					switch (type) {
					case 1:// 搜索
						resIcon = R.drawable.search_icon;
						resText = R.string.right_line2;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), SearchActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line2),
												null).build());
							}
						};
						break;
					case 2:// 精品推荐
						resIcon = R.drawable.jingping_icon;
						resText = R.string.right_line3;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), WebViewActivity.class);
								// The page title and the address to load travel as the "classes"
								// and "url" extras.
								intent.putExtra("classes", getString(R.string.right_line3));
								intent.putExtra("url", "http://static.menu-service.example/recommand.aspx?typeid=2");
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line3),
												null).build());
							}
						};
						break;
					case 3:// 扫一扫
						resIcon = R.drawable.movie2_icon;
						resText = R.string.right_line4;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), SaoActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line4),
												null).build());
							}
						};
						break;
					case 4:// 精品推荐
						resIcon = R.drawable.heart_icon;
						resText = R.string.right_line5;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								// This row logs its event before showing the offer, whereas the
								// other rows start their action first and then log.
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line5),
												null).build());
								AdUtil ad = new AdUtil(getActivity());
								ad.showOffer();
							}
						};
						break;
					case 5:// 去应用市场评分
						resIcon = R.drawable.good_icon;
						resText = R.string.right_line6;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The store URI is built from this app's package name, so the
								// store opens on this app's own page.
								Uri uri = Uri.parse("market://details?id="+ SelriTraApplication.application.getPackageName());  
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
								startActivity(intent);  
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line6),
												null).build());
							}
						};
						break;
					case 6:// 浏览历史
						resIcon = R.drawable.history_icon;
						resText = R.string.right_line7;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), HistoryActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line7),
												null).build());
							}
						};
						break;
					case 7:// 随意看
						resIcon = R.drawable.random_icon;
						resText = R.string.right_line8;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), RandomActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line8),
												null).build());
							}
						};
						break;
					case 8:// 关于我们
						resIcon = R.drawable.about_us_icon;
						resText = R.string.right_line9;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), AboutUsActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line9),
												null).build());
							}
						};
						break;
					case 9:// 清空缓存
						resIcon = R.drawable.clean_icon;
						resText = R.string.right_line10;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Picasso's memory cache, held by the application. Its size()
								// counts bytes, so dividing by 1024 gives kilobytes for the
								// message.
								LruCache lru = SelriTraApplication.picassoCache;
								// Replaces "$var" in the clear_done text with the size in KB,
								// shown as at least 1. For example, 512000 bytes shows 500, while
								// 700 bytes gives 0 and so shows 1.
								Toast.makeText(
										getActivity(),
										SelriTraApplication.application.getString(R.string.clear_done).replace(
												"$var",
												lru.size() / 1024 == 0 ? 1 + "" : lru.size() / 1024 + ""),
										Toast.LENGTH_SHORT).show();
								// Clearing only after the message is built makes it report the
								// pre-clear size; clearing first would always report 1.
								lru.clear();

								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line10),
												null).build());
							}
						};
						break;
					case 10:// 意见反馈
						resIcon = R.drawable.feedback_icon;
						resText = R.string.right_line11;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), FeedbackActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line11),
												null).build());
							}
						};
						break;
					case 11:// 我的收藏
						resIcon = R.drawable.collect;
						resText = R.string.right_line12;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), CollectActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line12),
												null).build());
							}
						};
						break;
					case 12:// 下载管理
						resIcon = R.drawable.download_icon;
						resText = R.string.right_line13;
						listener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), DownloadControlActivity.class);
								startActivity(intent);
								SelriTraApplication.getGaTracker().send(
										MapBuilder.createEvent("右侧菜单列表", "点击", getString(R.string.right_line13),
												null).build());
							}
						};
						break;
					}

					icon.setImageResource(resIcon);
					text.setText(resText);

					// The whole row takes the click, not just the icon or the text.
					view.setOnClickListener(listener);
					mMenuLinearLayout.addView(view);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause, so the two calls pair
		// up as one page visit.
		MobclickAgent.onPageStart("右侧列表菜单");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("右侧列表菜单");
	}
}
