/*
 * Shows the welcome layout for about 3000 ms, then opens BoardActivity with a push transition. A
 * background thread sleeps and posts a message; the handler starts the next screen on the main
 * thread. Meanwhile onCreate copies string resources into Constant fields and resets
 * LeftMenuFragment.showCountMap.
 */
package com.selnevo.app04.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.fragment.LeftMenuFragment;
import com.selnevo.app04.util.Utils;

import java.util.HashMap;

public class WelcomActivity extends BaseActivity {

	/**
	 * Sleeps off the main thread so the welcome layout stays responsive during the wait.
	 */
	Thread startTh = new Thread(new Runnable() {
		@Override
		public void run() {
			Utils.RealSleep(3000);
			Message msg = new Message();
			msgHandler.sendMessage(msg);
		}
	});

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * start activities.
	 */
	private final Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(WelcomActivity.this, BoardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			WelcomActivity.this.startActivity(intent);
			WelcomActivity.this.overridePendingTransition(R.anim.push_in,
					R.anim.push_out);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		// Started before the Constant fields are set, but the handler's message runs on the main
		// thread only after onCreate returns, so every field is set before BoardActivity opens.
		startTh.start();
		Constant.MOBI_ID = SelriTraApplication.application.getString(R.string.mobi_id);
		Constant.ADMOB_ID = SelriTraApplication.application.getString(R.string.admob_id);
		Constant.ADMOB_POSTER_ID = SelriTraApplication.application.getString(R.string.admob_poster_id);
		Constant.BASE_URL_HEAD = SelriTraApplication.application.getString(R.string.base_url_head);
		Constant.BASE_NATIVE_URL_HEAD = SelriTraApplication.application.getString(R.string.base_native_url_head);
		Constant.BASE_URL_STRING = SelriTraApplication.application.getString(R.string.base_url_sting);
		Constant.WEIXINKEY = SelriTraApplication.application.getString(R.string.weixin_api_key);
		Constant.WEIBOKEY = SelriTraApplication.application.getString(R.string.weibo_api_key);
		SelriTraApplication.getGaTracker().set("&cd", "\u542f\u52a8\u9875\u9762");
		SelriTraApplication.application.addSetupTime();
		// Replaced with an empty map each time this screen is created.
		LeftMenuFragment.showCountMap = new HashMap<>();
	}
}
