/*
 * Shows a news article in a WebView, with back, forward and reload controls, a favorite check box,
 * comment and share buttons, and an ad banner. With a "newsID" extra, onCreate builds the detail
 * URL, sets the check box from the local "favrate" history, and loads the article's Cyan topic.
 * The comment, comment-count and share buttons get their handlers only when that topic load
 * succeeds. Without "newsID", the "url" extra is loaded as is. The WebViewClient opens image links
 * in NewsPictureActivity, loads every other link in the same WebView, shows the progress view
 * while a page loads, and replaces a failed page with a bundled error page.
 */
package com.selnevo.app04.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.selnevo.app04.entity.MNew;
import com.selnevo.app04.task.MediumTask;
import com.selnevo.app04.util.AdUtil;
import com.selnevo.app04.util.DialogMag;
import com.selnevo.app04.util.NetUtil;
import com.selnevo.app04.widget.menu.MenuUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

public class NewsViewActivity extends BaseActivity implements IWeiboHandler.Response {
    ImageView mBackImageView;
	RelativeLayout mTalkNumRelativeLayout;
	LinearLayout adRelativeLayout;
    ImageView mPreImageView;
    ImageView mRefImageView;
    ImageView mTalkImageView;
	CheckBox mcollectCheckBox;
    TextView mTitleTextView;
    TextView mTalkNumTextView;
	ImageView mShareImageView;
    WebView mWebView;
    View mProgressView;
	/**
	 * Set only when the topic load succeeds and read by the comment and comment-list handlers
	 * added in the same callback; until then it is 0.
	 */
	long topicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_view_layout);
		mWebView = (WebView) findViewById(R.id.my_web);
        mBackImageView = (ImageView) findViewById(R.id.btn_back);
        mPreImageView = (ImageView) findViewById(R.id.btn_pre);
        mRefImageView = (ImageView) findViewById(R.id.btn_ref);
		mTitleTextView =  (TextView) findViewById(R.id.title_text);
		adRelativeLayout = (LinearLayout) findViewById(R.id.ad_container);
		mTalkImageView = (ImageView) findViewById(R.id.btn_talk);
        mTalkNumTextView = (TextView) findViewById(R.id.btn_talk_num_text);
        mTalkNumRelativeLayout = (RelativeLayout) findViewById(R.id.btn_talk_num);
		mShareImageView = (ImageView) findViewById(R.id.btn_share);
        mProgressView = findViewById(R.id.progressBar);
		// The same title, from "classes" or the default string, is passed to the picture viewer
		// when an image link is opened.
		mTitleTextView.setText(getIntent().hasExtra("classes")?getIntent().getStringExtra("classes"):getString(R.string.title_normal));
        findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		mcollectCheckBox = (CheckBox) findViewById(R.id.collect);
		// Only the presence of "show" matters; any value hides the favorite box.
		if(getIntent().hasExtra("show")){
			mcollectCheckBox.setVisibility(View.GONE);
		}else {

			mcollectCheckBox.setVisibility(View.VISIBLE);
		}
        findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsViewActivity.this.finish();
            }
        });
		mBackImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing when the WebView has no earlier page; the forward button follows
				// the same rule.
				if(mWebView.canGoBack()){
					mWebView.goBack();
				}
			}
		});
		mPreImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mWebView.canGoForward()){
					mWebView.goForward();
				}
			}
		});
		mRefImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});
		String url = null;
		mWebView.setWebViewClient(client);
		NetUtil.initWebView(mWebView);
		if(getIntent().hasExtra("newsID")){
			// With newsID "123" the URL is the head followed by
			// "m/detail/newsdetails.aspx?frame=no&comment=no&id=123"; the string resource is used
			// when Constant.BASE_URL_HEAD is null.
			url = (Constant.BASE_URL_HEAD==null?getString(R.string.base_url_head):Constant.BASE_URL_HEAD)+"m/detail/newsdetails.aspx?frame=no&comment=no&id="+getIntent().getStringExtra("newsID");
			// The checked state is set before the change listener is attached further down, so
			// this initial state does not start a fetch or change the history.
			if(SelriTraApplication.application.manager.quareMNewHistoryById(getIntent().getStringExtra("newsID"), "favrate") != null){
				mcollectCheckBox.setChecked(true);
			}else {
				mcollectCheckBox.setChecked(false);
			}
			// The Cyan topic key is "1_" followed by the newsID; the other arguments are passed as
			// shown.
			SelriTraApplication.cyanSdk.loadTopic("1_"+getIntent().getStringExtra("newsID"), "", "", 0, 5, new CyanRequestListener<TopicLoadResp>() {
				@Override
				public void onRequestSucceeded(final TopicLoadResp topicLoadResp) {
					// The comment, count and share handlers are attached only inside this success
					// callback, so if the load fails those views keep no click handlers.
					topicId = topicLoadResp.topic_id;
					mTalkImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// With no Cyan access token a dialog offers the login popup; otherwise
							// the editor opens with only "topic_id", so its reply id defaults to 0
							// and it posts a top-level comment.
							if(SelriTraApplication.cyanSdk.getAccessToken() == null){
								DialogMag.build2ButtonDialog(NewsViewActivity.this,getString(R.string.login_null),getString(R.string.login_now) ,new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										MenuUtils.getinstenes().initLoginPopuWindows(NewsViewActivity.this, findViewById(R.id.new_content));
									}
								}).show();
							}else {
								Intent intent = new Intent(NewsViewActivity.this,MyEditCommentActivity.class);
								intent.putExtra("topic_id", topicId);
								startActivity(intent);
							}
						}
					});
					// Shows the comment total returned by the topic load.
					mTalkNumTextView.setText("" + topicLoadResp.cmt_sum);
					mTalkNumRelativeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NewsViewActivity.this, MyCommentListActivity.class);
							intent.putExtra("topic_id", topicId);
							intent.putExtra("name", mTitleTextView.getText());
							// The topic's hot comments from the same response are passed to the
							// list screen together with the topic id and title.
							intent.putExtra("hot", topicLoadResp.hots);
							startActivity(intent);
						}
					});
					mShareImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sharing fetches the article again to get its title, id and picture;
							// a null result means the fetch failed, and a toast is shown instead
							// of the share popup.
							MediumTask.GetMNewTask newTask = new MediumTask.GetMNewTask(NewsViewActivity.this, new MediumTask.OnGetMNewListener() {
								@Override
								public void onGetMNew(MNew result) {
									if(result == null){
										makeShortToast(R.string.no_network, null);
										return;
									}
									// The share link is built from Constant.BASE_URL_HEAD, which the
									// application sets at start.
									MenuUtils.getinstenes().initPopuWindows(NewsViewActivity.this, result.getT(), Constant.BASE_URL_HEAD + "m/detail/newsdetails.aspx?id=" + result.getId(), result.getP(), findViewById(R.id.new_content), new Handler(getMainLooper()));
								}
							});
							newTask.execute(getIntent().getStringExtra("newsID"));
						}
					});
				}

				// A failed topic load is ignored: the count text is left unchanged and the three
				// buttons stay unwired.
				@Override
				public void onRequestFailed(CyanException e) {

				}
			});

		}else{
			// In this mode no favorite state is read and no Cyan topic is loaded.
			url = getIntent().getStringExtra("url");
		}
		mcollectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				// Each toggle fetches the article again and then adds it to or removes it from the
				// "favrate" history. With no newsID, null is passed to the task. A failed fetch is
				// shown, as nothing is stored.
				MediumTask.GetMNewTask newTask = new MediumTask.GetMNewTask(NewsViewActivity.this, new MediumTask.OnGetMNewListener() {
					@Override
					public void onGetMNew(MNew result) {
						if(result == null){
							makeShortToast(R.string.no_network, null);
						}else if(isChecked){
							SelriTraApplication.application.manager.addMNewHistory(result,"favrate");
						}else {
							SelriTraApplication.application.manager.delMNewHistory(result,"favrate");
						}
					}
				});
				newTask.execute(getIntent().getStringExtra("newsID"));
			}
		});
		// Loading starts only after the client and all listeners are set, so the client handles
		// the first page too.
		NetUtil.loadUrl(mWebView, url);
        new AdUtil(adRelativeLayout, this).addBanner();
		SelriTraApplication.getGaTracker().set("&cd", "新闻浏览页面");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MenuUtils.getinstenes().mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before the WebView is destroyed, and both happen after
		// super.onDestroy().
		mWebView.removeAllViews();
		mWebView.destroy();
	}

	/**
	 * Weibo share result, delivered through onNewIntent
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
//			请求登录成功返回
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	WebViewClient client = new WebViewClient(){
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The query is removed before the extension is checked: "a/pic.JPG?w=1" becomes
			// "a/pic.JPG", its extension "JPG" matches "jpg" ignoring case, and the picture viewer
			// gets the stripped URL. Any other link is loaded through NetUtil in the same WebView.
			// Returning true in both cases stops the WebView from handling the link itself.
			String urlWithoutQuery = url.substring(0, url.indexOf("?")==-1?url.length():url.indexOf("?"));
			if(urlWithoutQuery.substring(urlWithoutQuery.lastIndexOf(".")+1).equalsIgnoreCase("jpg") || urlWithoutQuery.substring(urlWithoutQuery.lastIndexOf(".")+1).equalsIgnoreCase("png") || urlWithoutQuery.substring(urlWithoutQuery.lastIndexOf(".")+1).equalsIgnoreCase("gif") ){
				Intent intent = new Intent(NewsViewActivity.this, NewsPictureActivity.class);
				intent.putExtra("pic_url",urlWithoutQuery);
				intent.putExtra("news_name",getIntent().hasExtra("classes")?getIntent().getStringExtra("classes"):getString(R.string.title_normal));
				startActivity(intent);
			}else{
				NetUtil.loadUrl(mWebView, url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the progress view shown by onPageStarted; the null and visibility checks make
			// repeated calls harmless.
			if(mProgressView != null){
				if( mProgressView.getVisibility() == View.VISIBLE){
					mProgressView.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if(mProgressView != null){
				if( mProgressView.getVisibility() == View.GONE){
					mProgressView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if(mProgressView != null){
				if( mProgressView.getVisibility() == View.VISIBLE){
					mProgressView.setVisibility(View.GONE);
				}
			}
			// Hides the progress view first, then replaces the failed page with the bundled error
			// page.
			view.loadUrl("file:///android_asset/error.html");
		}
	};
}
