/*
 * Shows the pictures of one picture set in a swipeable pager, with a favourite toggle, comment and
 * share buttons, a page counter and a download button. onCreate binds the views, gives the pager
 * an empty adapter and runs GetMPictureListTask with the "picid" extra. The listener then restores
 * the favourite state from the stored "favrate" history, hands the list to the adapter and loads
 * the comment topic, wiring the comment and share buttons only when that load succeeds. Downloads
 * go out through DownloadReciver, a "down_load_success" broadcast brings back a toast, and Weibo
 * share results reach onResponse through onNewIntent.
 */
package com.selnevo.app04.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.MPictureList;
import com.selnevo.app04.reciver.DownloadReciver;
import com.selnevo.app04.task.MediumTask;
import com.selnevo.app04.util.AdUtil;
import com.selnevo.app04.util.DialogMag;
import com.selnevo.app04.widget.menu.MenuUtils;
import com.selnevo.app04.widget.photoview.PhotoView;
import com.selnevo.app04.widget.photoview.PhotoViewAttacher;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.squareup.picasso.Picasso;

/**
 * 
 * 图片详细阅读界面
 * 
 */
public class PictureReadActivity extends BaseActivity implements
		IWeiboHandler.Response {

	/**
	 * Bound in onCreate; the talk icon, comment count row and share icon get click listeners only
	 * after the comment topic loads, so until then they do nothing.
	 */
	ImageView mTalkImageView;
	TextView mTalkNumTextView;
	ImageView mShareImageView;
	RelativeLayout mTalkNumRelativeLayout;
	LinearLayout mAdreRelativeLayout;

	TextView mPageNumTextView;

	// 收藏checkBox
	CheckBox mCollectCheckBox;
	ViewPager mViewPager;

	MainPagerAdapter mMainPagerAdapter;
	MediumTask.GetMPictureListTask mGetMPictureListTask;

	/** 图片下载完成广播 */
	BroadcastReceiver mPictureDownloadReceiver = new BroadcastReceiver() {

		// Only shows a success toast; the intent's extras are not read.
		@Override
		public void onReceive(Context context, Intent intent) {
			// 更新界面

			Toast.makeText(context, R.string.suceess, Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Runs with the picture set returned by the task started in onCreate.
	 */
	MediumTask.OnGetMPictureListListener listener = new MediumTask.OnGetMPictureListListener() {

		@Override
		public void onGetMPictureList(final MPictureList pictureList) {
			if (SelriTraApplication.application.manager
					.quareMPictureHistoryById(pictureList.getPicture().getId(),
							"favrate") != null) {
				mCollectCheckBox.setChecked(true);
			} else {
				mCollectCheckBox.setChecked(false);
			}
			// The checked state is restored before the listener below is attached, so setting it
			// here does not fire an add or a delete.
			mCollectCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Checking adds the picture under the "favrate" key and unchecking
							// removes it, so the box and the stored history stay in step.
							if (isChecked) {// 选中
								SelriTraApplication.application.manager
										.addMPictureHistory(pictureList
												.getPicture(),
												"favrate");
							} else {
								SelriTraApplication.application.manager
										.delMPictureHistory(pictureList
												.getPicture(),
												"favrate");
							}

						}
					});
			// setPictureList rebuilds the pages, and the counter starts on the first page, so a
			// set of 6 pictures shows "1 / 6".
			mMainPagerAdapter.setPictureList(pictureList);
			mPageNumTextView.setText("1 / " + mMainPagerAdapter.getCount());

			// The comment topic is looked up by "2_" plus the picture id; the other arguments are
			// passed as they stand.
			SelriTraApplication.cyanSdk.loadTopic("2_"
					+ pictureList.getPicture().getId(), "", "", 0, 5,
					new CyanRequestListener<TopicLoadResp>() {

						@Override
						public void onRequestSucceeded(
								final TopicLoadResp topicResp) {

							// Captured as a final local so the click handlers below can send it on
							// as the "topic_id" extra.
							final long topicId = topicResp.topic_id;
							mTalkImageView
									.setOnClickListener(new android.view.View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Without an access token the user gets a dialog whose
											// confirm button opens the login popup over
											// new_content; with one, the edit screen opens for
											// this topic.
											if (SelriTraApplication.cyanSdk
													.getAccessToken() == null) {
												DialogMag
														.build2ButtonDialog(
																PictureReadActivity.this,
																getString(R.string.login_null),
																getString(R.string.login_now),
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		MenuUtils
																				.getinstenes()
																				.initLoginPopuWindows(
																						PictureReadActivity.this,
																						findViewById(R.id.new_content));

																	}
																}).show();
											} else {
												Intent intent = new Intent(
														PictureReadActivity.this,
														MyEditCommentActivity.class);
												intent.putExtra("topic_id",
														topicId);
												startActivity(intent);
											}

										}
									});

							// cmt_sum is shown as the comment count.
							mTalkNumTextView.setText("" + topicResp.cmt_sum);
							mTalkNumRelativeLayout
									.setOnClickListener(new android.view.View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// 启动评论页面
											Intent intent = new Intent(
													PictureReadActivity.this,
													MyCommentListActivity.class);
											// The comment list receives the topic id, the
											// picture's T value as its name and the topic's hots.
											intent.putExtra("topic_id", topicId);
											intent.putExtra("name",
													pictureList.getPicture()
															.getT());
											intent.putExtra("hot",
													topicResp.hots);
											startActivity(intent);
										}
									});

							mShareImageView
									.setOnClickListener(new android.view.View.OnClickListener() {

										@Override
										public void onClick(View v) {

											// The share popup gets the picture's T value as title,
											// a detail page address built from BASE_URL_HEAD, a
											// fixed path and the picture id, the first picture URL
											// of the set, new_content as anchor and a Handler
											// bound to the main looper.
											MenuUtils
													.getinstenes()
													.initPopuWindows(
															PictureReadActivity.this,
															pictureList
																	.getPicture()
																	.getT(),
															Constant.BASE_URL_HEAD
																	+ "/m/detail/picturesdetails.aspx?id="
																	+ pictureList
																			.getPicture()
																			.getId(),
															pictureList
																	.getPicStrings()
																	.get(0),
															findViewById(R.id.new_content),
															new Handler(
																	getMainLooper()));

										}
									});

						}

						// A failed topic load is ignored, so the comment and share buttons keep no
						// listeners and the count text is not set.
						@Override
						public void onRequestFailed(CyanException exception) {
						}

					});

		}

	};

	// webo share api 处理新情景的回调
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Weibo delivers its share result as a new intent; handleWeiboResponse passes it on to
		// onResponse of this activity.
		MenuUtils.getinstenes().mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.picture_read_layout);
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		// 收藏取消
		mCollectCheckBox = (CheckBox) findViewById(R.id.collect);
		mCollectCheckBox.setVisibility(View.VISIBLE);
		mTalkImageView = (ImageView) findViewById(R.id.btn_talk);
		mTalkNumTextView = (TextView) findViewById(R.id.btn_talk_num_text);
		mTalkNumRelativeLayout = (RelativeLayout) findViewById(R.id.btn_talk_num);
		mShareImageView = (ImageView) findViewById(R.id.btn_share);
		mViewPager = (ViewPager) findViewById(R.id.main_pager);
		mAdreRelativeLayout = (LinearLayout) findViewById(R.id.ad_container);
		mMainPagerAdapter = new MainPagerAdapter(this);

		mViewPager.setAdapter(mMainPagerAdapter);
		mPageNumTextView = (TextView) findViewById(R.id.page);

		mGetMPictureListTask = new MediumTask.GetMPictureListTask(this,
				listener);
		// The "picid" extra names the picture set to load; the result arrives in listener.
		mGetMPictureListTask.execute(getIntent().getStringExtra("picid"));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The counter is refreshed on each scroll state change from the current item, so
				// the third of 6 pages reads "3 / 6".
				mPageNumTextView.setText((mViewPager.getCurrentItem() + 1)
						+ " / " + mMainPagerAdapter.getCount());
			}
		});

		findViewById(R.id.title_btn_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// 下载此图
		findViewById(R.id.down_pic).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The file name and the URL both come from the current pager position;
						// with no pictures loaded there is nothing to download.
						if (mMainPagerAdapter.getCount() == 0) {
							return;
						}
						// The URL of the page now shown is sent, with the part after its last
						// slash as file name; the down_load_success broadcast then shows a toast.
						DownloadReciver
								.sendDownLoadPicBoard(
										PictureReadActivity.this,
										getFileName(mMainPagerAdapter
												.getPictureList()
												.getPicStrings()
												.get(mViewPager
														.getCurrentItem())),
										mMainPagerAdapter.getPictureList()
												.getPicStrings()
												.get(mViewPager
														.getCurrentItem()));

					}
				});
		// A "picName" extra, when present, becomes the screen title.
		if (getIntent().hasExtra("picName")) {
			setTitleTextView(getIntent().getStringExtra("picName"));
		}

		// The banner goes into the same container that page taps show and hide.
		new AdUtil(mAdreRelativeLayout, this).addBanner();
		// The download receiver is registered here and unregistered in onDestroy.
		registerReceiver(mPictureDownloadReceiver, new IntentFilter(
				"down_load_success"));

		// Sets the "&cd" screen name field on the analytics tracker.
		SelriTraApplication.getGaTracker().set("&cd", "图片浏览页面");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver stays registered for
		// the activity's whole life.
		unregisterReceiver(mPictureDownloadReceiver);
	}

	/**
	 * Returns the text after the last '/', so "a/b/c.jpg" gives "c.jpg"; a string with no slash is
	 * returned whole, since lastIndexOf gives -1 and the substring starts at 0.
	 */
	private String getFileName(String fileURL) {

		return fileURL.substring(fileURL.lastIndexOf('/') + 1);
	}

	/**
	 * Builds one zoomable PhotoView per picture URL and uses mChildCount to make the pager rebuild
	 * its existing pages after the list changes.
	 */
	class MainPagerAdapter extends PagerAdapter {

		/**
		 * Holds only the most recently created page view.
		 */
		PhotoView iv;
		Context context;
		/**
		 * Starts non-null so getCount works before any data is set.
		 */
		MPictureList pictureList = new MPictureList();

		public MainPagerAdapter(Context context) {
			this.context = context;

		}

		/**
		 * Never returns null: a missing list is replaced by an empty one.
		 */
		public MPictureList getPictureList() {
			if (pictureList == null) {
				pictureList = new MPictureList();
			}

			return pictureList;
		}

		public void setPictureList(MPictureList pictureList) {
			// A null argument is stored as an empty list, so getCount stays usable.
			this.pictureList = pictureList == null ? new MPictureList()
					: pictureList;
			notifyDataSetChanged();
		}

		@Override
		public void notifyDataSetChanged() {
			// The page count is recorded before notifying, so the pager's following
			// getItemPosition calls can mark that many pages for rebuilding.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		// 数据刷新后让已有页面重新创建
		@Override
		public int getItemPosition(Object object) {
			// After a list of 6 pictures is set, the first 6 calls return POSITION_NONE, so the
			// pager destroys those pages and recreates them with the new URLs; later calls get the
			// default result, which keeps the page.
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return pictureList.getPicStrings().size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, as returned by instantiateItem.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			iv = new PhotoView(context);
			// Picasso shows the placeholder until the URL at this position has loaded into the
			// view.
			Picasso.with(context).load(pictureList.getPicStrings().get(position)).placeholder(R.drawable.picturebgs).into(iv);
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// A tap shows or hides the title bar, bottom bar and ad container together, choosing
			// from the title bar's current visibility so the three stay in step.
			iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					int visibility;
					if (findViewById(R.id.title_layout).getVisibility() == View.VISIBLE) {
						visibility = View.GONE;
					} else {
						visibility = View.VISIBLE;
					}
					findViewById(R.id.title_layout).setVisibility(visibility);
					findViewById(R.id.pic_bottom).setVisibility(visibility);
					mAdreRelativeLayout.setVisibility(visibility);
				}
			});

			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added for this page.
			container.removeView((View) object);
		}

		/**
		 * Number of getItemPosition calls still to answer with POSITION_NONE; set in
		 * notifyDataSetChanged and counted down to zero.
		 */
		private int mChildCount = 0;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: RESULT_OK shows a login success toast for any request,
		// and other results do nothing.
		switch (resultCode) {
		case android.app.Activity.RESULT_OK:
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Maps the Weibo share result to a success, cancel or failure toast; other error codes
		// show nothing.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG)
					.show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.share_cancle, Toast.LENGTH_LONG)
					.show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, R.string.share_erro, Toast.LENGTH_LONG).show();
			break;
		}
	}

}
