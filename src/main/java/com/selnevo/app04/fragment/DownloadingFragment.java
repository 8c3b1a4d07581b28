/*
 * Lists the videos that are still downloading, using the list the application's manager returns,
 * and keeps that list current through local broadcasts. A new-download broadcast re-queries the
 * manager and hands the fresh list to the adapter, along with a file name when the intent carries
 * one. A delete broadcast flips the adapter's delete mode and redraws the rows. Analytics page
 * events are paired in onResume and onPause.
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
import android.widget.ListView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.DownloadControlActivity;
import com.selnevo.app04.adapter.DownloadAdapter;
import com.umeng.analytics.MobclickAgent;

public class DownloadingFragment extends BaseFragment {
	DownloadAdapter mDownloadAdapter;
	ListView mListView;
	View view;
	public static DownloadingFragment newInstance() {
		DownloadingFragment f = new DownloadingFragment();
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.single_list_layout, null);
		mDownloadAdapter = new DownloadAdapter(getActivity());
		// The adapter gets one snapshot here; later changes reach it only through mReceiver.
		mDownloadAdapter.setDownloadingVideos(SelriTraApplication.application.manager.queryDownloadingVideos());
		mListView =(ListView)view.findViewById(R.id.mlistview);
		mListView.setAdapter(mDownloadAdapter);
		// Receivers are registered on the application context each time the view is created, and
		// unregistered in onDestroyView.
		LocalBroadcastManager.getInstance(SelriTraApplication.application).registerReceiver(mReceiver, new IntentFilter("down_load_new_video"));
		LocalBroadcastManager.getInstance(SelriTraApplication.application).registerReceiver(mDelReceiver, new IntentFilter(DownloadControlActivity.DEL_DOWNLOAD_BROAD));
		return view;
	}
	
	BroadcastReceiver mReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both branches re-query the full list. The file-name extra is passed along only when
			// present, so broadcasts without it still refresh the rows.
			if(intent.hasExtra("file_name")){
				mDownloadAdapter.setDownloadingVideos(SelriTraApplication.application.manager.queryDownloadingVideos(),
						intent.getStringExtra("file_name"));
			}else{
				mDownloadAdapter.setDownloadingVideos(SelriTraApplication.application.manager.queryDownloadingVideos());
			}
		}

		
	};
	BroadcastReceiver mDelReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast toggles the mode, so two delete broadcasts in a row bring the adapter
			// back to its starting mode. The redraw lets visible rows pick up the change.
			mDownloadAdapter.setDel(!mDownloadAdapter.isDel());
			mDownloadAdapter.notifyDataSetChanged();
		}
	};
	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(SelriTraApplication.application).unregisterReceiver(mReceiver);
		LocalBroadcastManager.getInstance(SelriTraApplication.application).unregisterReceiver(mDelReceiver);
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name ends in a space, and onPause uses the identical string so the start and
		// end events pair up.
		MobclickAgent.onPageStart("DownloadingFragment ");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DownloadingFragment ");
	}
}
