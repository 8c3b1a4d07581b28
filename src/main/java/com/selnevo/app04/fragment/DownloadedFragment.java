/*
 * Lists downloaded videos and opens a tapped one in VideoActivity by name. Two local broadcasts
 * drive updates: a download-success broadcast redraws the list, and
 * DownloadControlActivity.DEL_DOWNLOAD_BROAD flips the adapter's delete mode and redraws. Both
 * receivers are added in onCreateView and removed in onDestroyView, so they only act while the
 * view exists.
 */
package com.selnevo.app04.fragment;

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
import android.widget.ListView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.DownloadControlActivity;
import com.selnevo.app04.activity.VideoActivity;
import com.selnevo.app04.adapter.DownloadedAdapter;
import com.umeng.analytics.MobclickAgent;

public class DownloadedFragment extends BaseFragment {
	DownloadedAdapter mDownloadedAdapter;
	ListView mListView;
	View view;
	
	
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only asks the list to redraw; any new rows must come from the adapter's own data
			// source.
			mDownloadedAdapter.notifyDataSetChanged();
		}
	};
	
	BroadcastReceiver mDelReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Toggles rather than sets, so each broadcast switches delete mode, and two in a row
			// restore the previous mode.
			mDownloadedAdapter.setDel(!mDownloadedAdapter.isDel());
			mDownloadedAdapter.notifyDataSetChanged();
		}
	};


	public static  DownloadedFragment newInstance() {
		DownloadedFragment downloadedFragment = new DownloadedFragment();
		
		return downloadedFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.single_list_layout, null);
		// A new adapter is made for each view, so its delete-mode state begins again whenever the
		// view is recreated.
		mDownloadedAdapter = new DownloadedAdapter(getActivity());
		mListView =	(ListView) view.findViewById(R.id.mlistview);
		mListView.setAdapter(mDownloadedAdapter);
		mDownloadedAdapter.notifyDataSetChanged();
		
		// Both receivers are registered through the application context, on every view creation,
		// and unregistered with the view.
		LocalBroadcastManager.getInstance(SelriTraApplication.application).registerReceiver(mReceiver, new IntentFilter("down_load_video_success"));
		LocalBroadcastManager.getInstance(SelriTraApplication.application).registerReceiver(mDelReceiver, new IntentFilter(DownloadControlActivity.DEL_DOWNLOAD_BROAD));
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),VideoActivity.class);
				// Only the video name is passed; VideoActivity must find the file from that name.
				intent.putExtra("video_name", mDownloadedAdapter.getItem(position).getVideoName());
				startActivity(intent);
			}
		});


		return view;
	}
	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(SelriTraApplication.application).unregisterReceiver(mReceiver);
		LocalBroadcastManager.getInstance(SelriTraApplication.application).unregisterReceiver(mDelReceiver);
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The trailing space is part of the page name and matches the name ended in onPause.
		MobclickAgent.onPageStart("DownloadedFragment ");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DownloadedFragment ");
	}
	

}
