/*
 * Favorites screen: it builds a text-only bottom tab bar from the "content_item" list (parsed with
 * true), and each tab shows a HistoryFragment created with "favrate". One fragment is visible at a
 * time. The left title button finishes the activity and the right one is hidden. Unlike
 * BoardActivity, the tabs are built directly in onCreate, and tab changes are not broadcast.
 */
package com.selnevo.app04.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.DIYItem;
import com.selnevo.app04.fragment.HistoryFragment;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity {
	HistoryFragment[] mCollectFragments;
	FragmentTransaction t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout);
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		findViewById(R.id.title_btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}

				});
		// This has to come after setContentView, because setTitleTextView looks up the title view
		// in the inflated layout.
		setTitleTextView(R.string.right_line12);

		initBottom(this, (LinearLayout) findViewById(R.id.main_bottom));
		
		SelriTraApplication.getGaTracker().set("&cd", "我的收藏页面");
	}

	private void initBottom(final FragmentActivity context,
			LinearLayout bottomLayout) {
		ArrayList<DIYItem> items = DIYItem.parseItemList(context,
				"content_item", "content", true);
		if (items.size() > 0) {
			// The array is sized to all items, while hidden items get no tab view or fragment.
			mCollectFragments = new HistoryFragment[items.size()];
			t = context.getSupportFragmentManager().beginTransaction();
			final LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < items.size(); i++) {
				final int j = i;
				DIYItem diyItem = items.get(i);
				final String typeString = diyItem.getTypeString();
				if (!diyItem.isShow())
					continue;
				View view = inflater
						.inflate(R.layout.content_bottom_text, null);
				// Only the label changes per type; codes outside 1 to 5 keep the layout's default
				// text.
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
				mCollectFragments[i] = HistoryFragment.newInstance(typeString,"favrate");
				// All fragments are added and hidden in one transaction, and visibility is toggled
				// later.
				t.add(R.id.content, mCollectFragments[i]);
				t.attach(mCollectFragments[i]);
				t.hide(mCollectFragments[i]);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						t = context.getSupportFragmentManager()
								.beginTransaction();
						// Shows only the tapped tab's fragment and hides every other one.
						for (int k = 0; k < mCollectFragments.length; k++) {
							if (k == j) {
								t.show(mCollectFragments[k]);
							} else {
								t.hide(mCollectFragments[k]);
							}
						}
						t.commitAllowingStateLoss();
					}
				});
				bottomLayout.addView(view,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			// The add transaction is committed before a new one shows the first fragment, which
			// becomes the initial tab.
			t.commitAllowingStateLoss();
			t = context.getSupportFragmentManager().beginTransaction();
			t.show(mCollectFragments[0]);
			t.commitAllowingStateLoss();
		}
	}
}
