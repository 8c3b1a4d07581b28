/*
 * Main screen: a sliding menu with left and right panels, a title bar, and a bottom tab bar where
 * each tab shows one ContentFragment. onCreate sets up ads, the menus and push, then starts
 * TopicTask. When topics arrive, the listener stores them in the application manager and calls
 * initBottom, which builds the tabs from the DIYItem list. A tab click shows that tab's fragment,
 * swaps the tab icons, and broadcasts the tab's type under SHOW_COUNT_STRING. A local broadcast
 * from the left menu can set the title or close that menu.
 */
package com.selnevo.app04.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.DIYItem;
import com.selnevo.app04.entity.Topic;
import com.selnevo.app04.fragment.ContentFragment;
import com.selnevo.app04.fragment.LeftMenuFragment;
import com.selnevo.app04.fragment.RightMenuFragment;
import com.selnevo.app04.reciver.DownloadReciver;
import com.selnevo.app04.task.TopicTask;
import com.selnevo.app04.util.AdUtil;
import com.selnevo.app04.widget.myslidingmenu.SlidingFragmentActivity;
import com.selnevo.app04.widget.myslidingmenu.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BoardActivity extends SlidingFragmentActivity {
	/**
	 * Action of the local broadcast sent by sendTypeBroad; the selected tab's type travels in the
	 * "count" extra.
	 */
	public static final String SHOW_COUNT_STRING = "show_count_string";
	protected SlidingMenu mSlidingMenu;
	LinearLayout mBottomLayout;
	protected LeftMenuFragment mLeftMenuFragment;
	protected RightMenuFragment mRightMenuFragment;
	/**
	 * Tab type codes, matched against DIYItem.getTypeString parsed as an integer.
	 */
	public static final int MNEW = 1;
	public static final int MPICTURE = 2;
	public static final int MVOICE = 3;
	public static final int MVIDEO = 4;
	public static final int MBOOK = 5;

	ContentFragment[] mContentFragments;
	/**
	 * Unpressed tab icons indexed by type code minus one: type 4 gives index 3, video_bottom, and
	 * type 10 gives index 9, icon_taobao_normal. The order must stay aligned with bottomDowns.
	 */
	public static final int bottomUps[] = { R.drawable.news_bottom_up,
			R.drawable.picture_bottom, R.drawable.picture_bottom,
			R.drawable.video_bottom, R.drawable.picture_bottom,
			R.drawable.picture_bottom, R.drawable.picture_bottom,
			R.drawable.picture_bottom, R.drawable.picture_bottom,
			R.drawable.icon_taobao_normal, R.drawable.icon_weibo_normal };
	/**
	 * Pressed icons, indexed the same way as bottomUps.
	 */
	public static final int bottomDowns[] = { R.drawable.news_bottom,
			R.drawable.picture_bottom_down, R.drawable.picture_bottom_down,
			R.drawable.video_bottom_down, R.drawable.picture_bottom_down,
			R.drawable.picture_bottom_down, R.drawable.picture_bottom_down,
			R.drawable.picture_bottom_down, R.drawable.picture_bottom_down,
			R.drawable.icon_taobao_pressed, R.drawable.icon_weibo_pressed };
	/**
	 * Shared transaction field; initBottom builds one, and each tab click replaces it with a new
	 * one.
	 */
	FragmentTransaction t;
	/**
	 * Time of the last back press that showed the quit hint. It starts at 0, so the first press
	 * only shows the hint.
	 */
	long clickTime = 0;
	TextView mTitleTextView;
	TopicTask mTopicTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AdUtil(this).initAd();
		SelriTraApplication.startIconService();
		// set the Above View
		mSlidingMenu = getSlidingMenu();

		mSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		// Leaves one sixth of the screen width of content visible while a menu is open; a 720 px
		// wide display keeps 120 px.
		mSlidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay()
				.getWidth() / 6);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setFadeDegree(0.4f);
		mSlidingMenu.setBehindScrollScale(0f);
		mSlidingMenu.setTouchModeAbove(1);

		setContentView(R.layout.main_layout);
		// set the Behind View
		setBehindContentView(R.layout.left_menu_frame);
		mSlidingMenu.setSecondaryMenu(R.layout.right_menu_frame);

		// set the Left_menu View
		mLeftMenuFragment = LeftMenuFragment.newInstance(new Bundle());
		mRightMenuFragment = RightMenuFragment.newInstance(new Bundle());
		t = this.getSupportFragmentManager().beginTransaction();
		t.replace(R.id.menu_frame, mLeftMenuFragment);
		t.replace(R.id.right_frame, mRightMenuFragment);
		// commitAllowingStateLoss lets the commit go through even if state has already been saved,
		// at the cost of possibly losing it.
		t.commitAllowingStateLoss();

		mBottomLayout = (LinearLayout) findViewById(R.id.main_bottom);

		mTitleTextView = (TextView) findViewById(R.id.title_text);

		findViewById(R.id.left_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap closes the left menu if it is open; otherwise it opens it with
						// animation.
						if (mSlidingMenu.isMenuShowing()) {
							mSlidingMenu.toggle();
						} else
							mSlidingMenu.showMenu(true);
					}
				});
		findViewById(R.id.right_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mSlidingMenu.isSecondaryMenuShowing()) {
							mSlidingMenu.toggle();
						} else
							mSlidingMenu.showSecondaryMenu(true);
					}
				});
		// The tab bar stays empty until this task calls back, because initBottom runs only from
		// the listener.
		mTopicTask = new TopicTask(listener, this);
		mTopicTask.execute(getString(R.string.topic_id));

		// Registered here and removed in onDestroy, so title and close requests are handled only
		// while this activity exists.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter(LeftMenuFragment.SHOW_CONTENT_STRING));

		PushSettings.enableDebugMode(this, true);
		PushManager.startWork(this, 0,
				getString(R.string.baidu_api_key));

		SelriTraApplication.getGaTracker().set("&cd", "首页");

		// 连接WIFI时自动检查版本更新
		ConnectivityManager connectMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The version check runs only on Wi-Fi, only when the stored setup count is a multiple of
		// 5 (the default 0 counts), and only once per process because of isCheck. A count of 10
		// checks; a count of 7 skips.
		if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			int time = SelriTraApplication.application.setupTime.getInt(
					"setuptime", 0);
			if ((time % 5) == 0 && !SelriTraApplication.isCheck) {
				DownloadReciver.sendCheckVersionBoard(this);
				SelriTraApplication.isCheck = true;
			}
		}
	}

	/**
	 * A "classes" extra replaces the title. A "close" extra closes the left menu only when that
	 * menu is showing and the flag is true.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 设置title的文字
			if (intent.hasExtra("classes"))
				mTitleTextView.setText(intent
						.getStringExtra("classes"));
			// 用来关闭左侧侧边栏菜单
			if (intent.hasExtra("close")) {
				if (mSlidingMenu.isMenuShowing()
						&& intent.getBooleanExtra("close",
								true))
					mSlidingMenu.toggle();
			}
		}
	};
	TopicTask.GetTopicListener listener = new TopicTask.GetTopicListener() {

		@Override
		public void onGetTopic(ArrayList<Topic> result) {
			// The topics are stored before the tabs are built.
			SelriTraApplication.application.manager.addTopics(result);
			initBottom();
		}
	};

	/**
	 * Tells listeners in this process which content type is now selected.
	 */
	private void sendTypeBroad(String type) {
		Intent intent = new Intent(SHOW_COUNT_STRING);
		intent.putExtra("count", type);
		LocalBroadcastManager.getInstance(BoardActivity.this).sendBroadcast(
				intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SelriTraApplication.getGaTracker().send(
				MapBuilder.createAppView().build());
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * mContentFragments is sized to all items, but hidden items are skipped and get no tab view or
	 * fragment.
	 */
	private void initBottom() {
		ArrayList<DIYItem> items = DIYItem.parseItemList(this, "content_item",
				"content", false);
		if (items.size() > 0) {
			mContentFragments = new ContentFragment[items.size()];
			t = this.getSupportFragmentManager().beginTransaction();
			final LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < items.size(); i++) {
				final int j = i;
				DIYItem diyItem = items.get(i);
				final String typeString = diyItem.getTypeString();
				if (!diyItem.isShow())
					continue;
				View bottomView = inflater.inflate(
						R.layout.content_bottom_layout, null);
				ImageView bottomImageView = (ImageView) bottomView
						.findViewById(R.id.bottom_image);
				bottomView.setTag(diyItem.getTypeString());
				// Integer.valueOf throws on a non-numeric type string. Voice, book and unknown
				// codes keep the layout's default image.
				switch (Integer.valueOf(diyItem.getTypeString())) {
				case MNEW:
					((Button) bottomView.findViewById(R.id.button))
							.setText(R.string.news);
					// The first tab starts with its pressed icon because its fragment is the one
					// shown at the end of initBottom.
					if (j == 0)
						bottomImageView
								.setImageResource(R.drawable.news_bottom);
					else
						bottomImageView
								.setImageResource(R.drawable.news_bottom_up);
					break;
				case MPICTURE:
					((Button) bottomView.findViewById(R.id.button))
							.setText(R.string.pic);
					if (j == 0)
						bottomImageView
								.setImageResource(R.drawable.picture_bottom_down);
					else
						bottomImageView
								.setImageResource(R.drawable.picture_bottom);
					break;
				case MVOICE:
					((Button) bottomView.findViewById(R.id.button))
							.setText(R.string.voice);
					break;
				case MVIDEO:
					((Button) bottomView.findViewById(R.id.button))
							.setText(R.string.video);
					if (j == 0)
						bottomImageView
								.setImageResource(R.drawable.video_bottom_down);
					else
						bottomImageView
								.setImageResource(R.drawable.video_bottom);
					break;
				case MBOOK:
					((Button) bottomView.findViewById(R.id.button))
							.setText(R.string.book);
					break;
				case 10:
					((Button) bottomView.findViewById(R.id.button))
							.setText(R.string.taobao);
					if (j == 0)
						bottomImageView
								.setImageResource(R.drawable.icon_taobao_pressed);
					else
						bottomImageView
								.setImageResource(R.drawable.icon_taobao_normal);
					break;
				case 11:
					((Button) bottomView.findViewById(R.id.button))
							.setText(R.string.weibo);
					if (j == 0)
						bottomImageView
								.setImageResource(R.drawable.icon_weibo_pressed);
					else
						bottomImageView
								.setImageResource(R.drawable.icon_weibo_normal);
					break;

				default:
					break;
				}
				mContentFragments[i] = ContentFragment.newInstance(diyItem
						.getTypeString());
				// Every fragment is added, attached and hidden in one transaction, so switching
				// tabs only toggles visibility instead of recreating fragments.
				t.add(R.id.content, mContentFragments[i]);
				t.attach(mContentFragments[i]);
				t.hide(mContentFragments[i]);
				bottomView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						t = BoardActivity.this
								.getSupportFragmentManager()
								.beginTransaction();
						// Shows the tapped fragment and hides the others. The icon comes from the
						// child view's tag: a tab tagged "2" gets bottomDowns[1],
						// picture_bottom_down, when selected and bottomUps[1] otherwise.
						for (int k = 0; k < mContentFragments.length; k++) {
							View view = mBottomLayout.getChildAt(k);
							if (k == j) {
								t.show(mContentFragments[k]);
								((ImageView) view
										.findViewById(R.id.bottom_image))
										.setImageResource(bottomDowns[Integer
												.parseInt((String) view.getTag()) - 1]);
							} else {
								t.hide(mContentFragments[k]);
								((ImageView) view
										.findViewById(R.id.bottom_image))
										.setImageResource(bottomUps[Integer
												.parseInt((String) view.getTag()) - 1]);
							}
						}
						t.commitAllowingStateLoss();
						sendTypeBroad(typeString);
					}
				});
				// A weight of 1 for every tab splits the bar's width equally.
				mBottomLayout.addView(bottomView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			// Commits the add transaction first, then shows the first fragment in a separate
			// transaction, and broadcasts the first item's type so listeners know the initial tab.
			t.commitAllowingStateLoss();
			t = this.getSupportFragmentManager().beginTransaction();
			t.show(mContentFragments[0]);
			t.commitAllowingStateLoss();
			sendTypeBroad(items.get(0).getTypeString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. With either menu open it does nothing; otherwise two presses
		// less than 3000 ms apart open QuitActivity with the "quit" extra and
		// FLAG_ACTIVITY_CLEAR_TOP.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mSlidingMenu.isSecondaryMenuShowing()
					&& !mSlidingMenu.isMenuShowing()) {
				// If the first press is at t, a second press at t+2500 quits, while a press at
				// t+3500 shows the hint again and restarts the window.
				if (System.currentTimeMillis() - clickTime < 3000) {
					Intent intent = new Intent(this, QuitActivity.class);
					intent.putExtra("quit", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					Toast.makeText(this, R.string.click_quit,
							Toast.LENGTH_SHORT).show();
					clickTime = System.currentTimeMillis();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
