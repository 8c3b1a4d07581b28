/*
 * Shows one content board, either as a paged pull-to-refresh list or, for type 10 or 11, as a
 * WebView. The type picks the list adapter in onAttach and the display mode in onCreateView. Pages
 * are fetched by GetMediumTask, whose callback listener fills or extends the adapter and advances
 * nowPage. A local broadcast receiver reloads page 1 with a new classes filter in list mode, or
 * loads a link in web mode. A fragment made from a bundle carries a search title and fetches it
 * the first time it is shown.
 */
package com.selnevo.app04.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.BoardActivity;
import com.selnevo.app04.adapter.BaseContentAdapter;
import com.selnevo.app04.adapter.MNewListviewAdapter;
import com.selnevo.app04.adapter.MPictureListviewAdapter;
import com.selnevo.app04.adapter.MVideoListviewAdapter;
import com.selnevo.app04.task.MediumTask.GetMediumTask;
import com.selnevo.app04.task.MediumTask.OnGetDataListener;
import com.selnevo.app04.util.NetUtil;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshBase;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ContentFragment extends BaseFragment {
	/**
	 * Compared and parsed as an integer throughout; null is treated as "1".
	 */
	String type;
	String classes = ""; // 搜索里的列表
	String title = ""; // 搜索里的文字内容
	/**
	 * The next page to request; the listener increments it only after a non-empty page arrives.
	 */
	int nowPage = 1;
	BaseContentAdapter mBaseContentAdapter;
	GetMediumTask mGetMediumTask;
	ListView mListView;
	View view;
	ProgressBar mLoadBar;
	PullToRefreshListView mPullToRefreshListView;
	TextView mNullTextView;
	RelativeLayout mNomalRelativeLayout;
	WebView mWebViewCountent;

	// 接收筛选条件：刷新列表，或在网页模式下加载链接
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Guards run in order: no classes extra, the same classes as now (ignoring case), or a
			// different type each leave the fragment unchanged.
			if (!intent.hasExtra("classes")) {
				return;
			}
			if (classes.equalsIgnoreCase(intent.getStringExtra("classes"))) {
				return;
			}
			if (!intent.hasExtra("type")
					|| !intent.getStringExtra("type").equalsIgnoreCase(type)) {
				return;
			}
			if (Integer.valueOf(type == null ? "1" : type) == 10 || Integer.valueOf(type == null ? "1" : type) == 11){ // type为10或11时使用WebView
				// Used when the broadcast carries no link.
				String link = "file:///android_asset/error.html";
				if(intent.hasExtra("link")){
					link = intent.getStringExtra("link");
				}
				NetUtil.loadUrl(mWebViewCountent,link);
				
				return;
			}
			// Stored before the request so later pulls keep the new filter; this request sends ""
			// as the title, while the pull handlers send the stored title.
			classes = intent.getStringExtra("classes");
			nowPage = 1;

			mGetMediumTask = new GetMediumTask(getActivity(), listener,
					mLoadBar);
			mGetMediumTask.execute(type, String.valueOf(nowPage), "20", "1",
					classes, "");

		}
	};
	OnGetDataListener listener = new OnGetDataListener() {

		@Override
		public void onGetData(ArrayList<?> result) {
			// 如果ArrayList是null，则是无网络状态
			if (result != null) {
				// Reached only for a non-null result, which the existing comment ties to a network
				// connection being present.
				mPullToRefreshListView.onRefreshComplete();
				if (result.size() > 0) {
					view.findViewById(R.id.null_layout).setVisibility(
							View.GONE);
					// Page 1 replaces the adapter's data and scrolls to the top, later pages
					// append. For example, a first load sets the data and makes nowPage 2, so the
					// next pull-up asks for page 2.
					if (nowPage == 1) {
						mBaseContentAdapter.setData(result);
						mListView.setSelection(0);
					} else {
						mBaseContentAdapter.addData(result);
					}
					nowPage++;
				} else {
					// 如果当前页数是1，且没有内容，则显示[没有内容]
					if (nowPage == 1) {
						// An empty first page still clears old rows before showing the empty
						// layout; the analytics event carries the search text.
						mBaseContentAdapter.setData(result);

						view.findViewById(R.id.null_layout).setVisibility(
								View.VISIBLE);
						mNullTextView.setText(R.string.no_content);
						
						if (title != null){
							SelriTraApplication.getGaTracker().send(MapBuilder.createEvent("搜索详情结果",

									"我们没有", title,

									null).build()); 
						}
						// 否则提示没有更多内容
					} else {
						// nowPage is not advanced here, so the next pull-up requests the same page
						// again.
						Toast.makeText(SelriTraApplication.application,
								R.string.no_more, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(SelriTraApplication.application,
						R.string.no_network, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public static ContentFragment newInstance(String type) {
		ContentFragment contentFragment = new ContentFragment();
		// The type is set on the field directly, not through fragment arguments.
		contentFragment.type = type;
		return contentFragment;
	}

	public static ContentFragment newInstance(Bundle bundle) {
		ContentFragment contentFragment = new ContentFragment();
		contentFragment.type = bundle.getString("type");
		// getString yields null when the bundle has no "title" key.
		contentFragment.title = bundle.getString("title");
		return contentFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only the three board types get an adapter; in web mode it stays null, and every web-mode
		// path returns before using it.
		switch (Integer.valueOf(type == null ? "1" : type)){
		case BoardActivity.MNEW:
			mBaseContentAdapter = new MNewListviewAdapter(activity);break;
		case BoardActivity.MVIDEO:
			mBaseContentAdapter = new MVideoListviewAdapter(activity);break;
		case BoardActivity.MPICTURE:
			mBaseContentAdapter = new MPictureListviewAdapter(activity);break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The receiver is registered on every view creation and unregistered with the view, and it
		// accepts only the action "show_content_string".
		view = inflater.inflate(R.layout.content_fragment_layout, null);

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.content_list);
		mNullTextView = (TextView) view.findViewById(R.id.list_null);
		mListView = mPullToRefreshListView.getRefreshableView();
		mNomalRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.nomal_content);
		mWebViewCountent = (WebView) view.findViewById(R.id.webview_content);
		mWebViewCountent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Web mode hides the list layout and routes all navigation through the client below; list
		// mode hides the WebView and wires paging.
		if (Integer.valueOf(type == null ? "1" : type) == 10 || Integer.valueOf(type == null ? "1" : type) == 11) { // 使用Web
			mNomalRelativeLayout.setVisibility(View.GONE);
			mWebViewCountent.setVisibility(View.VISIBLE);
			mWebViewCountent.setWebViewClient(client);
			NetUtil.initWebView(mWebViewCountent);
		} else { // 正常列表
			mNomalRelativeLayout.setVisibility(View.VISIBLE);
			mWebViewCountent.setVisibility(View.GONE);
			mListView.setAdapter(mBaseContentAdapter);
			// Looked up only in list mode, so it stays null in web mode.
			mLoadBar = (ProgressBar) view.findViewById(R.id.load_bar);
			mPullToRefreshListView
					.setOnRefreshListener(new OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Pulling down restarts at page 1, while pulling up below requests the
							// current nowPage.
							nowPage = 1;
							mGetMediumTask = new GetMediumTask(getActivity(),
									listener, mLoadBar);
							mGetMediumTask.execute(type,
									String.valueOf(nowPage), "20", "1",
									classes, title);

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							mGetMediumTask = new GetMediumTask(getActivity(),
									listener, mLoadBar);
							mGetMediumTask.execute(type,
									String.valueOf(nowPage), "20", "1",
									classes, title);
						}
					});
		}

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, new IntentFilter(LeftMenuFragment.SHOW_CONTENT_STRING));


		// Set here so the screen name includes the type before BaseFragment's onStart sends the
		// app-view hit, since onCreateView runs first.
		SelriTraApplication.getGaTracker().set("&cd","首页列表页"+type);
		return view;
	}
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, so a recreated view does not leave a second
		// registration behind.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The type is part of the page name so each board is tracked separately; onPause ends the
		// same name.
		MobclickAgent.onPageStart("ContentFragment "+type);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContentFragment "+type);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (Integer.valueOf(type == null ? "1" : type) == 10 || Integer.valueOf(type == null ? "1" : type) == 11){ // 网页模式
			 return;
		}
		if (hidden == false) {
			// Loads the search results when the fragment first becomes visible with an empty list
			// and a non-empty title, using "" for classes and leaving nowPage as it is.
			if (mBaseContentAdapter.getCount() == 0 && !title.equalsIgnoreCase("")) {
				mGetMediumTask = new GetMediumTask(getActivity(), listener,
						mLoadBar);
				mGetMediumTask.execute(type,
						String.valueOf(nowPage), "20", "1",
						"", title);
			}
		}
	}

	WebViewClient client = new WebViewClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			
			// Any load error replaces the page with the bundled error page.
			view.loadUrl("file:///android_asset/error.html");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the link was handled, so each navigation goes
			// through NetUtil.loadUrl in this same view.
			NetUtil.loadUrl(mWebViewCountent,url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	};
	

}
