/*
 * Shows the most recent scan entry and lets the user scan again. Tapping the scan button opens
 * CaptureActivity for a result under request code 1000. A result beginning with "http" is stored
 * with the current time in front and opened in NewsViewActivity; any other result shows an error
 * toast. On creation the stored entry is split at its first "http": the time part becomes the
 * label and the rest is the URL that a tap opens.
 */
package com.selnevo.app04.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;

import java.text.SimpleDateFormat;

public class SaoActivity extends BaseActivity {

	/**
	 * Kept as a field so the history row's click listener reads the value loaded in onCreate.
	 */
	String saoHisString;
	TextView mSaoHisTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sao_layout);
		setTitleTextView(R.string.right_line4);
		findViewById(R.id.title_btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		findViewById(R.id.sao_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SaoActivity.this,
								CaptureActivity.class);
						// Request code 1000 must match the check in onActivityResult, or scan
						// results are ignored.
						startActivityForResult(intent, 1000);
					}
				});
		// the stored history is the scan time followed by the scanned URL
		saoHisString = SelriTraApplication.application.getSaoHis();
		// A null or empty entry means nothing has been stored, so the history row stays hidden.
		if (saoHisString != null && !saoHisString.equalsIgnoreCase("")) {
			findViewById(R.id.sao_his_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.sao_his_layout).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent newsIntent = new Intent(SaoActivity.this,
									NewsViewActivity.class);
							// The time written by onActivityResult ("yyyy-MM-dd HH:mm") is 16
							// characters of digits, dashes, a space and a colon, so
							// indexOf("http") returns 16 and the URL is everything after the time.
							newsIntent
									.putExtra(
											"url",
											saoHisString
													.substring(saoHisString
															.indexOf("http")));
							newsIntent.putExtra("show", false);
							SaoActivity.this.startActivity(newsIntent);
						}
					});
			mSaoHisTextView = (TextView) findViewById(R.id.new_content);
			// Characters 0 to 15 are the time part only, shown as the row's label.
			mSaoHisTextView.setText(saoHisString.substring(0,
					saoHisString.indexOf("http")));
		} else {
			findViewById(R.id.sao_his_layout).setVisibility(View.GONE);
		}
		SelriTraApplication.getGaTracker().set("&cd", "\u626b\u63cf1\u9875\u9762");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1000) {
			// A cancelled scan fails the resultCode check and does nothing; a missing extra or
			// non-http text gets the toast.
			if (data != null && data.hasExtra("result")
					&& data.getStringExtra("result").startsWith("http")) {
				SimpleDateFormat infoDate = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				// Time and URL are joined with no separator; onCreate relies on "http" to split
				// them again.
				SelriTraApplication.application.setSaoHisSp(infoDate
						.format(System.currentTimeMillis())
						+ data.getStringExtra("result"));
				Intent newsIntent = new Intent(this, NewsViewActivity.class);
				newsIntent.putExtra("url", data.getStringExtra("result"));
				newsIntent.putExtra("show", false);
				startActivity(newsIntent);
			} else {
				Toast.makeText(this, R.string.scan_promit_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
