/*
 * Shows one news picture full screen: Picasso loads the "pic_url" extra into a zoomable PhotoView,
 * and "news_name" becomes the title. A tap on the picture shows or hides the title bar, the ad
 * banner and the download button together. The download button sends a download broadcast with a
 * file name taken from the URL. A receiver registered in onCreate and removed in onDestroy shows a
 * toast for each "down_load_success" broadcast. Weibo share results arrive through onNewIntent and
 * are reported by onResponse.
 */
package com.selnevo.app04.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.reciver.DownloadReciver;
import com.selnevo.app04.util.AdUtil;
import com.selnevo.app04.widget.menu.MenuUtils;
import com.selnevo.app04.widget.photoview.PhotoView;
import com.selnevo.app04.widget.photoview.PhotoViewAttacher;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.squareup.picasso.Picasso;

public class NewsPictureActivity extends  BaseActivity implements IWeiboHandler.Response{
    LinearLayout mAdreRelativeLayout;
    PhotoView photoView;
    ImageView mTalkImageView;
	CheckBox mCollectCheckBox;
    TextView mTalkNumTextView;
    RelativeLayout mTalkNumRelativeLayout;
	ImageView mShareImageView;
	/**
	 * Shows the toast for every broadcast matching the filter it is registered with, whatever
	 * extras the broadcast carries.
	 */
	BroadcastReceiver mPictureDownloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(context, R.string.suceess, Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The shared Weibo API from the MenuUtils singleton reads the share result from the new
		// intent and calls onResponse on this activity.
		MenuUtils.getinstenes().mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.news_picture_read_layout);

		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		mCollectCheckBox = (CheckBox) findViewById(R.id.collect);
		mCollectCheckBox.setVisibility(View.VISIBLE);
		mTalkImageView = (ImageView) findViewById(R.id.btn_talk);
        mTalkNumTextView = (TextView) findViewById(R.id.btn_talk_num_text);
        mTalkNumRelativeLayout = (RelativeLayout) findViewById(R.id.btn_talk_num);
		mShareImageView = (ImageView) findViewById(R.id.btn_share);
        mAdreRelativeLayout = (LinearLayout) findViewById(R.id.ad_container);
		photoView = (PhotoView) findViewById(R.id.pic_content);
        // Without "pic_url" nothing is loaded into the view.
        if(getIntent().hasExtra("pic_url")){
			Picasso.with(this).load(getIntent().getStringExtra("pic_url")).into(photoView);
        }
		if(getIntent().hasExtra("news_name")){
			setTitleTextView(getIntent().getStringExtra("news_name"));
		}
        findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsPictureActivity.this.finish();
            }
        });
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {

				// The title bar's current state drives all three views: if the title is VISIBLE
				// they all become GONE, otherwise they all become VISIBLE, so they stay in step.
				int i = findViewById(R.id.title_layout).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				findViewById(R.id.title_layout).setVisibility(i);
				mAdreRelativeLayout.setVisibility(i);
				findViewById(R.id.down_pic).setVisibility(i);
			}
		});
		findViewById(R.id.down_pic).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The file name is the text after the last '/', so "a/b/c.jpg" gives "c.jpg"; the
				// full URL is sent alongside it.
				DownloadReciver.sendDownLoadPicBoard(NewsPictureActivity.this, getFileName(getIntent().getStringExtra("pic_url")), getIntent().getStringExtra("pic_url"));
			}
		});
		new AdUtil(mAdreRelativeLayout, this).addBanner();
		// This registration must be matched by the unregister in onDestroy, or the receiver stays
		// registered after the activity is gone.
		registerReceiver(mPictureDownloadReceiver, new IntentFilter("down_load_success"));

		// Sets the tracker's "&cd" field to this page's label.
		SelriTraApplication.getGaTracker().set("&cd", "新闻图片浏览页面");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mPictureDownloadReceiver);
		super.onDestroy();
	}

	private String getFileName(String fileURL){
		// If there is no '/', lastIndexOf returns -1 and the substring starts at 0, so the whole
		// string is returned.
		return fileURL.substring(fileURL.lastIndexOf('/')+1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any request that returns RESULT_OK shows the login
		// toast.
		switch (resultCode) {
		case Activity.RESULT_OK:
//			请求登录成功返回
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Error codes other than these three show nothing.
		switch (baseResp.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				Toast.makeText(this,R.string.share_cancle, Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				Toast.makeText(this,R.string.share_erro, Toast.LENGTH_LONG).show();
				break;
		}
	}
}
