/*
 * Sends the typed feedback and an optional mail address to the server as parameters of a GET
 * request built and sent on a pool thread, then thanks the user and closes on the UI thread.
 */
package com.selnevo.app04.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.util.ThreadPoolUtils;

import java.text.MessageFormat;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {
	EditText mFeedContentEditText, mFeedMaileEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		mFeedContentEditText = (EditText) findViewById(R.id.feed_content);
		mFeedMaileEditText = (EditText) findViewById(R.id.feed_mail);
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right_layout).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final String feedString = mFeedContentEditText
								.getText().toString().trim();
						String feedmailString = "";
						// An empty mail field is replaced by a fixed placeholder, so the mail
						// parameter is never blank.
						if (mFeedMaileEditText.getText().toString().trim().length() == 0) {
							feedmailString = "空";
						} else {
							feedmailString = mFeedMaileEditText.getText().toString().trim();
						}
						// Copied into a final local so the anonymous Runnable can read it.
						final String s = feedmailString;
						if (feedString.length() == 0) {// 内容不能为空
							makeShortToast(R.string.feed_null, null);
						} else {
							// The request runs on a pool thread because network calls are not
							// allowed on the main thread.
							ThreadPoolUtils.execute(new Runnable() {
								@Override
								public void run() {
									// MessageFormat fills the pattern's placeholders in order:
									// base URL, encoded mail, encoded content, then the topic id
									// string; Uri.encode escapes spaces and '&' so user text
									// cannot break the query.
									String url = MessageFormat.format(Constant.ADD_LEAVE_MESSAGE,
											Constant.BASE_URL_STRING, Uri.encode(s),
											Uri.encode(feedString), getString(R.string.topic_id));
									// The response is discarded, so the thank-you toast follows
									// whatever the server returned, unless the call throws.
									HttpClients.doGetStrings(url);
									// The toast and finish() touch the UI, so they are posted back
									// to the main thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											makeShortToast(R.string.thank_feed, null);
											finish();
										}
									});
								}
							});
						}
					}
				});
		setTitleTextView(R.string.right_line11);
		// Sets the screen name ("&cd") on the analytics tracker.
		SelriTraApplication.getGaTracker().set("&cd", "意见反馈页面");
	}
}
