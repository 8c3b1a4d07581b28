/*
 * Lists the stored topics of one type, taken from the "count" extra, in an editable subscription
 * list, and refreshes the stored topics from the network when the right title button is tapped.
 * Leaving by the back arrow or the back key sets RESULT_OK so the caller can reload.
 */
package com.selnevo.app04.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.adapter.LeftMenuAdapter;
import com.selnevo.app04.entity.Topic;
import com.selnevo.app04.task.TopicTask;

import java.util.ArrayList;

public class RssActivity extends BaseActivity {
	TopicTask mTopicTask;
	ListView mListView;
	LeftMenuAdapter mLeftMenuAdapter ;
	String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_layout);
		setTitleTextView(R.string.subscribe);
		mListView = (ListView) findViewById(R.id.rss_list);

		mLeftMenuAdapter = new LeftMenuAdapter(this);
		// The adapter is put in subscription and edit mode before the topics are set.
		mLeftMenuAdapter.setRss(true);
		mLeftMenuAdapter.setEdit(true);
		mListView.setAdapter(mLeftMenuAdapter);
		// The "count" extra is the type id for every topic query on this screen.
		type = getIntent().getStringExtra("count");
        mLeftMenuAdapter
                .setTopics(SelriTraApplication.application.manager
                        .queryTopicByTypeid(type));

		findViewById(R.id.title_btn_left).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);//当该页面返回刷新主页面数据
				finish();
			}
		});
		findViewById(R.id.title_btn_right).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTopicTask = new TopicTask(listener, RssActivity.this);
				// Fetches topics for the app's topic_id resource; the result arrives in listener.
				mTopicTask.execute(getString(R.string.topic_id));
				
			}
		});
		
		SelriTraApplication.getGaTracker().set("&cd", "订阅页面");
	}
	
    TopicTask.GetTopicListener listener = new TopicTask.GetTopicListener() {

		@Override
		public void onGetTopic(ArrayList<Topic> result) {
		    // A failed request gives an empty list, which must not replace the stored topics.
		    if (result.isEmpty()) {
		        Toast.makeText(RssActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
		        return;
		    }
		    Toast.makeText(RssActivity.this, R.string.refurbish_ok, Toast.LENGTH_SHORT).show();
		    // The new topics are stored first so that the following query returns them.
		    SelriTraApplication.application.manager.setTopics(result);
		    // After a refresh, as on the first load, every topic of the type is listed.
		    mLeftMenuAdapter
            .setTopics(SelriTraApplication.application.manager
                    .queryTopicByTypeid(type));
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Only the back key sets the result and finishes; the method returns false for every
		  // key.
		  if (keyCode == KeyEvent.KEYCODE_BACK){
			  setResult(RESULT_OK);//当该页面返回刷新主页面数据
			   finish();
		  }
		return false;
	}
}
