/*
 * Shows a list of videos fetched by GetMediumTask, and fetches it again with the same arguments
 * when the right title button is tapped.
 */
package com.selnevo.app04.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.adapter.MVideoListviewAdapter;
import com.selnevo.app04.task.MediumTask;

import java.util.ArrayList;

public class RandomActivity extends BaseActivity{
	ListView mRandomListView;
	MVideoListviewAdapter mVideoListviewAdapter;
	ProgressBar mLoadBar;
	MediumTask.GetMediumTask mGetMediumTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.random_layout);
		mLoadBar = (ProgressBar) findViewById(R.id.load_bar);
		mRandomListView = (ListView) findViewById(R.id.random_list);
		mVideoListviewAdapter = new MVideoListviewAdapter(this);
		mRandomListView.setAdapter(mVideoListviewAdapter);
		//获取随机列表
		mGetMediumTask = new MediumTask.GetMediumTask(this, listener, mLoadBar);
		// The task gets the progress bar to show while loading and delivers its list to listener.
		mGetMediumTask.execute("4","1","20","5","","");
		findViewById(R.id.title_btn_left).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.title_btn_right).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each refresh builds a fresh task object and passes the same six arguments as
				// onCreate.
				mGetMediumTask = new MediumTask.GetMediumTask(RandomActivity.this, listener, mLoadBar);
				mGetMediumTask.execute("4","1","20","5","","");
			}
		});
		setTitleTextView(R.string.right_line8);
		SelriTraApplication.getGaTracker().set("&cd", "试试手气页面");
	}
	
	MediumTask.OnGetDataListener listener = new MediumTask.OnGetDataListener() {

		@Override
		public void onGetData(ArrayList<?> data) {
			// Called for the first load and for every refresh, so the list shows the latest
			// result.
			mVideoListviewAdapter.setData(data);
		}
	};
	
}
