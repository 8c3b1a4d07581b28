/*
 * Runs a side menu of topics for one category and tells the rest of the app which topic to show.
 * The category arrives only through a SHOW_COUNT_STRING broadcast with a "count" extra. The
 * receiver then loads that category's topics from the manager and broadcasts SHOW_CONTENT_STRING
 * for a remembered topic or the first one. Item clicks send the same broadcast and record the
 * position in the static showCountMap. The edit button toggles the adapter's edit mode, and the
 * RSS button opens RssActivity, whose OK result reloads the topics.
 */
package com.selnevo.app04.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.BoardActivity;
import com.selnevo.app04.activity.RssActivity;
import com.selnevo.app04.adapter.LeftMenuAdapter;
import com.selnevo.app04.entity.Topic;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LeftMenuFragment extends BaseFragment {
	public static final String SHOW_CONTENT_STRING = "show_content_string";
	LeftMenuAdapter mLeftMenuAdapter;
	ListView mListView;
	View view;
	Button mEditListButton;
	String type;
	/**
	 * This map is static, so positions survive across fragment instances for the life of the
	 * process. Keys are category strings and values are list positions.
	 */
	public static HashMap<String,Integer> showCountMap = new HashMap<String, Integer>();
	/**
	 * The bundle is not read; the category is set later by broadcast.
	 */
	public static LeftMenuFragment newInstance(Bundle bundle) {
		LeftMenuFragment f = new LeftMenuFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.left_menu_layout, null);
		mListView = (ListView) view.findViewById(R.id.left_list);
		mLeftMenuAdapter = new LeftMenuAdapter(getActivity());
		mListView.setAdapter(mLeftMenuAdapter);
		mEditListButton = (Button) view.findViewById(R.id.edit_list);
		mEditListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label shows the action of the next press: entering edit mode shows the
				// confirm text, and leaving it shows the edit text.
				if(mLeftMenuAdapter.isEdit()){
					mEditListButton.setText(R.string.edit);
				}else{
					mEditListButton.setText(R.string.dialog_ok);
				}
				mLeftMenuAdapter.setEdit(!mLeftMenuAdapter.isEdit());
				// Any toggle also clears the adapter's rss flag.
				mLeftMenuAdapter.setRss(false);
				
			}
		});
		view.findViewById(R.id.rss_list).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RssActivity.class);
				// Passes the current category under "count"; it stays null until the first
				// SHOW_COUNT_STRING broadcast arrives.
				intent.putExtra("count", type);
				startActivityForResult(intent, 100);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sendContentBroad(mLeftMenuAdapter.getItem(position),true);
				// The position is stored after the broadcast, so the receiver can reopen this
				// topic when the same category is selected again.
				showCountMap.put(type,position);
				SelriTraApplication.getGaTracker().send(MapBuilder.createEvent("左侧菜单列表", "点击", mLeftMenuAdapter.getItem(position).getTitle(), null).build());
			}
		});
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(BoardActivity.SHOW_COUNT_STRING));
		SelriTraApplication.getGaTracker().set("&cd", "左侧列表菜单");
		
		return view;
	}
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.hasExtra("count")){
				type = intent.getStringExtra("count");
				mLeftMenuAdapter.setTopics(SelriTraApplication.application.manager.queryTopicByTypeidAndRss(type, "true"));
				// An empty topic list sends nothing. A stored position is reused while it is still
				// below the new count; otherwise the first topic is shown.
				if(mLeftMenuAdapter.getCount() > 0){
					// For example, a stored position of 5 with 3 topics loaded falls back to topic
					// 0.
					if(showCountMap.get(type)!=null && showCountMap.get(type) < mLeftMenuAdapter.getCount()){
						sendContentBroad(mLeftMenuAdapter.getItem(showCountMap.get(type)),true);
					}else{
						sendContentBroad(mLeftMenuAdapter.getItem(0),true);
					}
				}
			}
			
		}
	};
	
	public void sendContentBroad(Topic topic,boolean close){
		Intent intent = new Intent(SHOW_CONTENT_STRING);
		intent.putExtra("classes", topic.getTitle());
		intent.putExtra("type", type);
		intent.putExtra("close", close);
		// type must be a decimal number here, or parseInt throws. Categories 10 and 11 also carry
		// the topic's link.
		if(Integer.parseInt(type) == 10 || Integer.parseInt(type) == 11){
			intent.putExtra("link", topic.getLink());
		}
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 100 reloads the topics. The first topic is then sent with
		// close set to false, unlike the click and receiver paths.
		if (resultCode ==  Activity.RESULT_OK){
			switch (requestCode) {
			case 100:
				mLeftMenuAdapter.setTopics(SelriTraApplication.application.manager.queryTopicByTypeidAndRss(type, "true"));
				if(mLeftMenuAdapter.getCount() > 0){
					sendContentBroad(mLeftMenuAdapter.getItem(0),false);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Uses getActivity, the same context used to register, so the receiver is removed before
		// the fragment detaches.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("左侧列表菜单");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("左侧列表菜单");
	}
}
