/*
 * Shows search results for the keyword passed as the "title" extra, split into tabs by content
 * type. initBottom reads the item list and, for each item marked to show, inflates a bottom button
 * labeled by its numeric type. It creates a ContentFragment with that type and the keyword, and
 * adds it hidden to the content area. All fragments are added in one transaction, then the
 * fragment in slot 0 is shown. Tapping a button opens a new transaction that shows its own
 * fragment and hides the rest.
 */
package com.selnevo.app04.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.DIYItem;
import com.selnevo.app04.fragment.ContentFragment;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity {

	/**
	 * The keyword passed to every result fragment.
	 */
	String titleString;
	ContentFragment[] mSearchResultFragments;
	/**
	 * Shared by setup and the tab listeners; each listener assigns a fresh transaction before use,
	 * because a committed transaction cannot be reused.
	 */
	FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_layout);
		titleString = getIntent().getStringExtra("title");
		initBottom(this, (LinearLayout) findViewById(R.id.main_bottom));
		findViewById(R.id.title_btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		setTitleTextView(R.string.search_result);
		SelriTraApplication.getGaTracker().set("&cd", "\u641c\u7d22\u7ed3\u679c\u9875\u9762");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initBottom(final FragmentActivity context,
			LinearLayout bottomLayout) {
		final ArrayList<DIYItem> items = DIYItem.parseItemList(context,
				"content_item", "content", true);
		// With no items, no tabs or fragments are created.
		if (items.size() > 0) {
			mSearchResultFragments = new ContentFragment[items.size()];
			fragmentTransaction = context.getSupportFragmentManager()
					.beginTransaction();
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < items.size(); i++) {
				// Copied to a final local so the anonymous listener can capture this tab's index.
				final int itemIndex = i;
				DIYItem diyItem = items.get(i);
				String typeString = diyItem.getTypeString();
				if (diyItem.isShow()) {
					View view = inflater.inflate(R.layout.content_bottom_text,
							null);
					// The type string is parsed as an int to pick the label; other values keep the
					// layout's default text but still get a fragment.
					switch (Integer.valueOf(diyItem.getTypeString())) {
					case BoardActivity.MNEW:
						((Button) view.findViewById(R.id.button))
								.setText(R.string.news);
						break;
					case BoardActivity.MPICTURE:
						((Button) view.findViewById(R.id.button))
								.setText(R.string.pic);
						break;
					case BoardActivity.MVOICE:
						((Button) view.findViewById(R.id.button))
								.setText(R.string.voice);
						break;
					case BoardActivity.MVIDEO:
						((Button) view.findViewById(R.id.button))
								.setText(R.string.video);
						break;
					case BoardActivity.MBOOK:
						((Button) view.findViewById(R.id.button))
								.setText(R.string.book);
						break;
					default:
						break;
					}
					Bundle bundle = new Bundle();
					bundle.putString("type", typeString);
					bundle.putString("title", titleString);
					mSearchResultFragments[i] = ContentFragment
							.newInstance(bundle);
					// Fragments are added and hidden here, so none shows until a later transaction
					// shows one.
					fragmentTransaction.add(R.id.content,
							mSearchResultFragments[i]);
					fragmentTransaction.attach(mSearchResultFragments[i]);
					fragmentTransaction.hide(mSearchResultFragments[i]);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							fragmentTransaction = context
									.getSupportFragmentManager()
									.beginTransaction();
							// With three tabs, tapping index 1 shows fragment 1 and hides
							// fragments 0 and 2.
							for (int i = 0; i < mSearchResultFragments.length; i++) {
								if (i == itemIndex) {
									fragmentTransaction
											.show(mSearchResultFragments[i]);
								} else {
									fragmentTransaction
											.hide(mSearchResultFragments[i]);
								}
							}
							// commitAllowingStateLoss avoids the exception a plain commit throws
							// after the activity's state is saved, at the cost of that change not
							// being saved.
							fragmentTransaction.commitAllowingStateLoss();
						}
					});
					// Weight 1 for every button splits the bar evenly; four tabs get a quarter
					// each.
					bottomLayout.addView(view, new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
				}
			}
			// Commits all the adds first; the next transaction then makes slot 0 visible.
			fragmentTransaction.commitAllowingStateLoss();
			fragmentTransaction = context.getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.show(mSearchResultFragments[0]);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
}
