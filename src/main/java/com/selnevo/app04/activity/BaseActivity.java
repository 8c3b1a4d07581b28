/*
 * Shared base for screens: it sets the title text, adjusts the title's margins, shows short or
 * long toasts, and reports lifecycle events to analytics. setTitleTextView caches the title view,
 * and setTitleTextviewMargin relies on that cached view, so a title must be set before margins are
 * changed. onStart sends an app-view hit to the Google Analytics tracker, while onResume and
 * onPause report to MobclickAgent.
 */
package com.selnevo.app04.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	/**
	 * Filled in by setTitleTextView and null until it runs.
	 */
	TextView mTitleTextView;

	public void setTitleTextView(int titleString) {
		mTitleTextView = ((TextView) findViewById(R.id.title_text));
		mTitleTextView.setText(titleString);
	}

	public void setTitleTextView(String titleString) {
		mTitleTextView = ((TextView) findViewById(R.id.title_text));
		mTitleTextView.setText(titleString);
	}

	/**
	 * A value of -1 leaves that side as it is, so (20, -1) changes only the left margin. The cast
	 * requires the title's parent to be a RelativeLayout.
	 */
	public void setTitleTextviewMargin(int left, int right) {
		RelativeLayout.LayoutParams mtitleParams = (RelativeLayout.LayoutParams) mTitleTextView
				.getLayoutParams();
		if (left != -1)
			mtitleParams.leftMargin = left;
		if (right != -1)
			mtitleParams.rightMargin = right;

		mTitleTextView.setLayoutParams(mtitleParams);
	}

	/**
	 * The toast is posted through runOnUiThread, so this can be called from worker threads. A
	 * non-null string takes precedence over stringId.
	 */
	public void makeShortToast(final int stringId,final String string) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (string != null)
					Toast.makeText(BaseActivity.this, string, Toast.LENGTH_SHORT)
					.show();
				else
					Toast.makeText(BaseActivity.this, stringId, Toast.LENGTH_SHORT)
							.show();
			}
		});
	}
	/**
	 * Unlike makeShortToast, this shows the toast on the calling thread.
	 */
	public void makeLongToast(final int stringId,final String string) {
		if (string != null)
			Toast.makeText(BaseActivity.this, string, Toast.LENGTH_LONG)
			.show();
		else
			Toast.makeText(BaseActivity.this, stringId, Toast.LENGTH_LONG)
					.show();
	}
	@Override
	protected void onStart() {
		super.onStart();
		SelriTraApplication.getGaTracker().send(
				MapBuilder.createAppView().build());
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
