/*
 * Lists the search keywords kept by the application as rows of one text each, loading them when it
 * is built and again on every refresh. The row's id is its position.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;

import java.util.ArrayList;

/**
 * The search keywords kept by the application, newest first; notifyDataSetChanged reads them
 * again.
 */
public class SearchHistoryAdapter extends BaseAdapter {
	ArrayList<String> mHisList;
	LayoutInflater inflater;

	public SearchHistoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mHisList = SelriTraApplication.application.getSearchHis();
	}

	/**
	 * Callers call this after addSearchHistory or clearnSearchHis; the list is read again from
	 * preferences before the view asks for rows, so the new keyword shows first.
	 */
	@Override
	public void notifyDataSetChanged() {
		mHisList = SelriTraApplication.application.getSearchHis();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mHisList.size();
	}

	@Override
	public String getItem(int position) {
		return mHisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its text is replaced.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.search_history_item, parent, false);
		((TextView) convertView.findViewById(R.id.search_his_text)).setText(getItem(position));
		return convertView;
	}
}
