/*
 * Lists point wall entries from PointWallAdapter and redraws the list whenever a local
 * GET_AD_CONTENT broadcast arrives while the screen exists.
 */
package com.selnevo.app04.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.selnevo.app04.R;
import com.selnevo.app04.adapter.PointWallAdapter;

/**
 * 
 * 积分墙界面
 * 
 */
public class PointWallActivity extends BaseActivity {

	ListView mAdListView;
	PointWallAdapter adapter;
	BroadcastReceiver receiver;
	   /**
	    * Action of the local broadcast that makes this screen redraw its list; it is received only
	    * when sent through LocalBroadcastManager.
	    */
	   public static final String GET_AD_CONTENT = "get_ad_content";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, which Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_wall_layout);
		mAdListView = (ListView) findViewById(R.id.ad_list);
		adapter = new PointWallAdapter(this);
		mAdListView.setAdapter(adapter);
		   // A local broadcast of GET_AD_CONTENT refreshes the list once ad content arrives, until
		   // the screen is destroyed.
		   LocalBroadcastManager.getInstance(this).registerReceiver(
	                receiver = new BroadcastReceiver() {

	                    @Override
	                    public void onReceive(Context context, Intent intent) {

	                        adapter.notifyDataSetChanged();

	                    }

	                }, new IntentFilter(GET_AD_CONTENT));
		findViewById(R.id.title_btn_left).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver kept from onCreate before the base class teardown runs.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
