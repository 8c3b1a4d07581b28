/*
 * Runs keyword search and keeps a search history. A typed keyword is trimmed; if it is non-empty
 * it is added to the application's history and SearchResultActivity is opened with it as the
 * "title" extra, and an analytics event is sent. Tapping a history row opens the same screen with
 * that entry. The clear button empties the history through the application. The adapter is
 * notified after each of these changes so the list redraws.
 */
package com.selnevo.app04.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.adapter.SearchHistoryAdapter;

public class SearchActivity extends BaseActivity {

	EditText mSearchEditText;
	Button mSearchOkButton;
	ListView mSearchListView;
	SearchHistoryAdapter mSearchHistoryAdapter;
	Button mClearnHisButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		mSearchEditText = (EditText) findViewById(R.id.search_text);
		mSearchOkButton = (Button) findViewById(R.id.search_ok);
		mSearchListView = (ListView) findViewById(R.id.search_history);
		mSearchHistoryAdapter = new SearchHistoryAdapter(this);
		mSearchListView.setAdapter(mSearchHistoryAdapter);
		mClearnHisButton = (Button) findViewById(R.id.clearn_history);
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		mSearchOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyWord = mSearchEditText.getText().toString().trim();
				// Because of trim, input of only spaces counts as empty and gets the toast.
				if (keyWord.length() > 0) {
					SelriTraApplication.application.addSearchHistory(keyWord);
					Intent intent = new Intent(SearchActivity.this,
							SearchResultActivity.class);
					intent.putExtra("title", keyWord);
					startActivity(intent);
					// Notified after addSearchHistory so the new entry appears when the user comes
					// back to this screen.
					mSearchHistoryAdapter.notifyDataSetChanged();
					SelriTraApplication.getGaTracker().send(
							MapBuilder.createEvent("\u641c\u7d22\u9875\u9762",
									"\u70b9\u51fb", keyWord, null).build());
				} else {
					Toast.makeText(SearchActivity.this,
							R.string.search_not_null, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		mSearchListView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchActivity.this,
						SearchResultActivity.class);
				// Uses the same "title" key as a typed search, so SearchResultActivity handles
				// both alike.
				intent.putExtra("title", mSearchHistoryAdapter.getItem(position));
				startActivity(intent);
				SelriTraApplication.getGaTracker().send(
						MapBuilder.createEvent("\u641c\u7d22\u9875\u9762", "\u70b9\u51fb",
								mSearchHistoryAdapter.getItem(position), null)
								.build());
			}
		});
		mClearnHisButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelriTraApplication.application.clearnSearchHis();
				// The history was cleared through the application, so the adapter must be told to
				// redraw the list.
				mSearchHistoryAdapter.notifyDataSetChanged();
				SelriTraApplication.getGaTracker().send(
						MapBuilder.createEvent("\u641c\u7d22\u9875\u9762", "\u70b9\u51fb",
								"清除历史", null).build());
			}
		});
		findViewById(R.id.title_btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		setTitleTextView(R.string.right_line2);
		// Initial refresh so the list reflects the stored history once all views are set up.
		mSearchHistoryAdapter.notifyDataSetChanged();
		// Sets the screen name on the shared analytics tracker so later hits carry it.
		SelriTraApplication.getGaTracker().set("&cd", "\u641c\u7d22\u9875\u9762");
	}
}
