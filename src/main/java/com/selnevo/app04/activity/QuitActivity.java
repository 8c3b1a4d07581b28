/*
 * Routes each start of the app. It starts DownloadService, then either closes the floating ad
 * service and finishes when the "quit" extra is true, or caches the ad show type in the background
 * and opens a screen. A start marked as coming from a push opens BoardActivity and then, by the
 * "type" extra, a news, picture or video screen; any other start opens WelcomActivity.
 */
package com.selnevo.app04.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selritra.utils.Utils;
import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.AdType;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.service.DownloadService;
import com.selnevo.app04.util.ThreadPoolUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;

public class QuitActivity extends BaseActivity {
	/**
	 * Compared case-insensitively with the "from" extra to recognise a push start.
	 */
	public static final String FROM_PUSH_STRING = "from_push_string";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelriTraApplication.getGaTracker().set("&cd", "QuitActivity页面");
		// 关闭默认的页面停留时间统计
		MobclickAgent.openActivityDurationTrack(false);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, the quit path included.
		startService(new Intent(this, DownloadService.class));
		Intent intent = getIntent();
		if (intent.getBooleanExtra("quit", false)) {
			// 执行退出，关闭全局悬浮广告层
			Utils.closeFloatADService();
			finish();
		} else {
			// 获取广告类型信息，对此进行缓存
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					// Runs on the thread pool: the URL is formatted from GET_ANDROID_AD with the
					// base URL and the topic_id resource, and the parsed show type goes to the
					// shared Constant.AD_TYPE, which keeps its earlier value until this finishes.
					byte[] resutl = HttpClients
							.doGetBytes(
									MessageFormat.format(
											Constant.GET_ANDROID_AD,
											Constant.BASE_URL_STRING,
											getString(R.string.topic_id)));
					Constant.AD_TYPE = AdType.parseAdType(resutl)
							.getShowType();
				}
			});
			if (intent.hasExtra("from")) {
				if (intent.getStringExtra("from").equalsIgnoreCase(
						FROM_PUSH_STRING)) {
					// BoardActivity is started first with FLAG_ACTIVITY_CLEAR_TOP, so the detail
					// screen opened next sits above it.
					intent = new Intent(this, BoardActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					if (getIntent().hasExtra("type")) {

						// The "type" extra must be a decimal integer string: 1 is news, 2 a
						// picture set, 4 a video, and other values open nothing further.
						switch (Integer.valueOf(getIntent()
								.getStringExtra("type"))) {
						case 1:// 新闻
							// The news_show_type resource picks web news for 1 or an unknown value
							// and native news for 2.
							switch (Integer.valueOf(getString(R.string.news_show_type))) {
							case 1:// 网页新闻
								intent = new Intent(QuitActivity.this,
										NewsViewActivity.class);
								break;
							case 2:// 列表新闻
								intent = new Intent(QuitActivity.this,
										NewsViewNativeActivity.class);
								break;
							case 3:
								break;
							default:
								intent = new Intent(QuitActivity.this,
										NewsViewActivity.class);

							}
							intent.putExtra("newsID",
									getIntent().getStringExtra("ids"));
							intent.putExtra("classes",
									getIntent().getStringExtra("classes"));
							startActivity(intent);
							break;
						case 2:// 图片
							intent = new Intent(QuitActivity.this,
									PictureReadActivity.class);
							// The push "ids" and "classes" values become the picid and picName
							// extras that PictureReadActivity reads.
							intent.putExtra("picid",
									getIntent().getStringExtra("ids"));
							intent.putExtra("picName",
									getIntent().getStringExtra("classes"));
							startActivity(intent);
							break;
						case 4:// 视频

							intent = new Intent(QuitActivity.this,
									VideoActivity.class);
							intent.putExtra("ids",
									getIntent().getStringExtra("ids"));
							startActivity(intent);

						default:
							break;
						}
					}
				}
			} else {// 直接展示欢迎页

				intent = new Intent(this, WelcomActivity.class);
				startActivity(intent);
			}
		}

	}

}
