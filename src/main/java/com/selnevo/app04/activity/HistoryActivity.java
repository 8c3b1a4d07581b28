/*
 * Builds a bottom tab bar from DIYItem.parseItemList and gives each shown item a button labelled
 * by its type plus a HistoryFragment of that type in the shared content container. All fragments
 * start hidden. Tapping a button shows its fragment and hides the rest, and the first fragment is
 * shown once setup is done.
 */
package com.selnevo.app04.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.DIYItem;
import com.selnevo.app04.fragment.HistoryFragment;

import java.util.ArrayList;

/**
 * 浏览历史Activity
 */
public class HistoryActivity extends BaseActivity {
	/**
	 * Shared by setup and the click listeners; each click replaces it with a fresh transaction.
	 */
	FragmentTransaction t;
	HistoryFragment[] mHistoryFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout);
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleTextView(R.string.right_line7);
		initBottom(this, (LinearLayout) findViewById(R.id.main_bottom));
		SelriTraApplication.getGaTracker().set("&cd", "浏览历史页面");
	}

	/**
	 * 初始化底部Button以及对应的fragment
	 */
	private void initBottom(final FragmentActivity context, LinearLayout bottomLayout) {
		ArrayList<DIYItem> items = DIYItem.parseItemList(context, "content_item",
				"content", true);
		if (items.size() > 0) {
			// Sized to the full item list, including hidden items, so a fragment's index always
			// equals its item's index, which the click listener relies on through j.
			mHistoryFragments = new HistoryFragment[items.size()];
			t = context.getSupportFragmentManager().beginTransaction();
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < items.size(); i++) {
				// Final copy of the loop index so the click listener can capture it.
				final int j = i;
				DIYItem diyItem = items.get(i);
				final String typeString = diyItem.getTypeString();
				if (diyItem.isShow()) {
					View view = inflater.inflate(R.layout.content_bottom_text, null);
					// The type string is parsed as an int and matched against the BoardActivity
					// constants; an unmatched type keeps the layout's default button text.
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
					mHistoryFragments[i] = HistoryFragment.newInstance(typeString, "history");
					t.add(R.id.content,mHistoryFragments[i]);
					t.attach(mHistoryFragments[i]);
					// Every fragment starts hidden; only a tap or the final show makes one
					// visible.
					t.hide(mHistoryFragments[i]);
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							t = context.getSupportFragmentManager().beginTransaction();
							// Shows exactly the fragment at the tapped index and hides every other
							// slot, for example a tap on index 2 of 3 hides 0 and 1 and shows 2.
							for(int k=0;k<mHistoryFragments.length;k++){
								if(k==j){
									t.show(mHistoryFragments[k]);
								}else{
									t.hide(mHistoryFragments[k]);
								}
							}
							t.commitAllowingStateLoss();
						}
					});
					// Weight 1 on every button makes them share the bar's width equally.
					bottomLayout.addView(view, new android.widget.LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				}
			}
			// The setup transaction is committed first, then a separate one shows the fragment at
			// index 0.
			t.commitAllowingStateLoss();
			t = context.getSupportFragmentManager().beginTransaction();
			t.show(mHistoryFragments[0]);
			t.commitAllowingStateLoss();
		}
	}
}
