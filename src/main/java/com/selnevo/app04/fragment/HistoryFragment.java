/*
 * Shows a stored item list chosen by two arguments: a numeric content type and a save type. The
 * content type picks one of three cases (MNEW, MPICTURE, MVIDEO), which decides both the adapter
 * class and the manager query. The save type is passed to that query as its filter.
 * Pull-to-refresh is switched off, so the list is loaded once when the view is created. Both
 * values also form the analytics screen and page name.
 */
package com.selnevo.app04.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.BoardActivity;
import com.selnevo.app04.adapter.BaseContentAdapter;
import com.selnevo.app04.adapter.MNewListviewAdapter;
import com.selnevo.app04.adapter.MPictureListviewAdapter;
import com.selnevo.app04.adapter.MVideoListviewAdapter;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshBase;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class HistoryFragment extends BaseFragment {
	
	PullToRefreshListView mPullToRefreshListView;
	BaseContentAdapter mBaseContentAdapter;
	ListView mListView;
	View view;
	int nowPage = 1;
	String dataType;
	String saveType;
	/**
	 * Values go into the arguments, so a fragment recreated by the system gets them back.
	 */
	public static HistoryFragment newInstance(String type,String saveType) {
		HistoryFragment f = new HistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("saveType", saveType);
		f.setArguments(bundle);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dataType = getArguments().getString("type");
		saveType = getArguments().getString("saveType");
		view = inflater.inflate(R.layout.content_fragment_layout, null);

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.content_list);
		// With pull gestures disabled there is no refresh or next-page load; the list shows only
		// what the query below returns.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = mPullToRefreshListView.getRefreshableView();
		// dataType must hold a decimal number, or Integer.valueOf throws. A number matching none
		// of the three cases leaves mBaseContentAdapter null and the list without an adapter.
		switch (Integer.valueOf(dataType)) {
		case BoardActivity.MNEW:
			mBaseContentAdapter = new MNewListviewAdapter(getActivity());
			// In every case the adapter is attached to the list first, then given the query result
			// for saveType.
			mListView.setAdapter(mBaseContentAdapter);
			mBaseContentAdapter.setData(SelriTraApplication.application.manager.quareMNewHistory(saveType));
			break;
		case BoardActivity.MPICTURE:
			mBaseContentAdapter = new MPictureListviewAdapter(getActivity());
			mListView.setAdapter(mBaseContentAdapter);
			mBaseContentAdapter.setData(SelriTraApplication.application.manager.quareMPictureHistory(saveType));
			break;
		case BoardActivity.MVIDEO:
			mBaseContentAdapter = new MVideoListviewAdapter(getActivity());
			mListView.setAdapter(mBaseContentAdapter);
			mBaseContentAdapter.setData(SelriTraApplication.application.manager.quareMvideoHistory(saveType));
			break;
		}
		
		// The label joins both arguments: for example, type "1" and save type "x" give the suffix
		// "1__x". onResume and onPause build the same string.
		SelriTraApplication.getGaTracker().set("&cd", "浏览历史或者收藏列表页面"+dataType+"__"+saveType);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("浏览历史或者收藏列表页面"+dataType+"__"+saveType);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("浏览历史或者收藏列表页面"+dataType+"__"+saveType);
	}

}
