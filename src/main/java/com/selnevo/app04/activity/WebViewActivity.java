/*
 * Browses a URL from the "url" extra in a WebView, with back, forward and reload buttons and
 * "classes" shown as the title. Links load through NetUtil instead of the WebView's default
 * loading, load errors switch to a local error page, and a progress view is shown while a page
 * loads. Downloads go to DownloadManager; their ids are kept so the receiver registered in
 * onCreate opens only this screen's finished files in the package installer. The receiver is
 * unregistered and the WebView destroyed in onDestroy.
 */
package com.selnevo.app04.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.util.NetUtil;

import java.util.ArrayList;

public class WebViewActivity extends BaseActivity {

	ImageView mBackImageView;
	ImageView mPreImageView;
	ImageView mRefImageView;
	TextView mTitleTextView;
	WebView mWebView;
	DownloadManager manager;
	/**
	 * Ids of downloads queued by this screen; the receiver ignores broadcasts for any other id.
	 */
	ArrayList<Long> downloadIds = new ArrayList<Long>();
	View progress;
	// opens the installer for finished downloads started from this page
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
					-1);
			// Only ids in this list are handled, and ids are added only after manager is assigned,
			// so manager is set here.
			if (downloadIds.contains(downloadId)) {
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor cur = manager.query(query);
				if (cur.getCount() > 0) {
					// A failed or cancelled download also sends this broadcast, without a file.
					if (cur.moveToFirst() && cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS))
							== DownloadManager.STATUS_SUCCESSFUL) {
						int filenameIdx = cur
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
						String filename = cur.getString(filenameIdx);
						Intent installIntent = new Intent();
						installIntent.setAction(Intent.ACTION_VIEW);
						installIntent.setDataAndType(Uri.parse(filename),
								"application/vnd.android.package-archive");
						startActivity(installIntent);
						
					}
				}
				// Closes the cursor whatever the status, once it has been opened for a matching
				// id.
				cur.close();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.web_view_layout);
		mWebView = (WebView) findViewById(R.id.my_web);
		mBackImageView = (ImageView) findViewById(R.id.btn_back);
		mPreImageView = (ImageView) findViewById(R.id.btn_pre);
		mRefImageView = (ImageView) findViewById(R.id.btn_ref);
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		progress = findViewById(R.id.progressBar);
		mTitleTextView.setText(getIntent().getStringExtra("classes"));
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		findViewById(R.id.title_btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mBackImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}
		});
		mPreImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoForward()) {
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
		// client is a field initialized when the activity is constructed, so it is set here even
		// though it is declared further down.
		mWebView.setWebViewClient(client);
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The system download service is fetched on each download request and kept for the
				// receiver.
				manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				Toast.makeText(WebViewActivity.this, R.string.start,
						Toast.LENGTH_SHORT).show();
				Request down = new Request(Uri.parse(url));
				down.setAllowedNetworkTypes(Request.NETWORK_MOBILE
						| Request.NETWORK_WIFI);
				down.setShowRunningNotification(true);
				down.setVisibleInDownloadsUi(false);
				// The file name is the text after the URL's last "/": a URL ending in
				// "/files/app.apk" is saved as "app.apk".
				down.setDestinationInExternalFilesDir(WebViewActivity.this,
						null, url.substring(url.lastIndexOf("/") + 1));
				// enqueue returns the id the completion broadcast later carries.
				downloadIds.add(manager.enqueue(down));
			}
		});
		NetUtil.initWebView(mWebView);
		NetUtil.loadUrl(mWebView, getIntent().getStringExtra("url"));
		SelriTraApplication.getGaTracker().set("&cd", "webview\u9875\u9762");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	WebViewClient client = new WebViewClient() {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (progress != null && progress.getVisibility() == View.VISIBLE) {
				progress.setVisibility(View.GONE);
			}
			// Replaces the failed page with the local error page bundled in the app's assets.
			view.loadUrl("file:///android_asset/error.html");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			NetUtil.loadUrl(mWebView, url);
			// Returning true tells the WebView not to load the URL itself, since NetUtil.loadUrl
			// has already loaded it.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (progress != null && progress.getVisibility() == View.VISIBLE) {
				progress.setVisibility(View.GONE);
			}
		};

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on each page start and hidden on finish or error.
			if (progress != null && progress.getVisibility() == View.GONE) {
				progress.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Child views are removed before destroy, and nothing may call mWebView after this.
		this.mWebView.removeAllViews();
		this.mWebView.destroy();
	}
}
