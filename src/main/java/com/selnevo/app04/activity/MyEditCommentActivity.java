/*
 * Runs the screen for writing a comment or a reply on a Cyan topic. onCreate reads the topic id,
 * reply id and reply nickname from the launching intent. The submit button rejects blank text,
 * then posts the text, the star rating and attachUrl through the Cyan SDK, and closes the screen
 * only when the post succeeds. When an activity result comes back OK, the returned image URI is
 * resolved to a file path and uploaded. The URL from that upload is stored in attachUrl, which the
 * next submit sends.
 */
package com.selnevo.app04.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.selnevo.app04.R;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import java.io.File;

public class MyEditCommentActivity  extends BaseActivity {
	/**
	 * 0 is the default when "reply_id" is absent, which makes a top-level comment; any value above
	 * 0 makes a reply, and the hint then names replyNick.
	 */
	private long replyId;
	private String replyNick;
	private CyanSdk sdk;
	private long topicId;
	ImageView mCloseEditImageView;
	ImageView mSubmitEditImageView;
	EditText mCommentEditText;
	RatingBar mRatingBar;
	/**
	 * Stays null until an upload callback succeeds, so a submit made before then is posted with a
	 * null attachment.
	 */
	private String attachUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_comment_layout);

		sdk = CyanSdk.getInstance(this);
		topicId = getIntent().getLongExtra("topic_id", 0);
		replyId = getIntent().getLongExtra("reply_id", 0);
		replyNick = getIntent().getStringExtra("reply_nick");
		mCloseEditImageView = (ImageView) findViewById(R.id.close);
		mSubmitEditImageView = (ImageView) findViewById(R.id.submit);
		mRatingBar = (RatingBar) findViewById(R.id.ratingBar1);
		mCommentEditText = (EditText) findViewById(R.id.commtent_edit);
		// For a reply the hint is the reply_user text followed by the nickname, so an empty field
		// shows whom the reply is for.
		if(replyId > 0){
			mCommentEditText.setHint(getString(R.string.reply_user)+replyNick);
		}
		mCloseEditImageView.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyEditCommentActivity.this.finish();
			}
		});
		mSubmitEditImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String txt = mCommentEditText.getText().toString();
				// Whitespace-only input such as "   " trims to "" and is rejected with a toast
				// before any request is made; accepted text is sent untrimmed.
				if(txt==null || txt.trim().equals("")){
					makeShortToast(R.string.comment_null,null);
					return;
				}
				try {
					// Success shows a toast and finishes the screen; failure only shows a toast,
					// so the typed text stays for another try.
					CyanRequestListener<SubmitResp> commentListener = new CyanRequestListener<SubmitResp>() {

						@Override
						public void onRequestSucceeded(SubmitResp data) {
							makeShortToast(R.string.comment_success,null);
							MyEditCommentActivity.this.finish();
						}

						@Override
						public void onRequestFailed(CyanException e) {
							makeShortToast(R.string.comment_error,null);
						}
					};
					// The rating is cast to int, which drops any fraction, so 3.5 stars is sent as
					// 3.
					sdk.submitComment(topicId, txt, replyId, attachUrl, 42, (int)mRatingBar.getRating(), "metadata", commentListener);
				} catch (CyanException e) {
					makeShortToast(R.string.comment_error,null);
				}
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed results are ignored, and attachUrl keeps its earlier value.
		if (resultCode == Activity.RESULT_OK) {
			String path = getAbsoluteImagePath(data.getData());
			// No path is read when the provider gives no row or no DATA column.
			if (path == null) {
				makeShortToast(R.string.upload_error,null);
			} else {
				try {
					// The upload runs asynchronously, so attachUrl changes only when the callback
					// fires, and a later upload overwrites an earlier one.
					sdk.attachUpload(new File(path), new CyanRequestListener<AttachementResp>() {

						@Override
						public void onRequestSucceeded(AttachementResp data) {
							attachUrl = data.url;
						}

						@Override
						public void onRequestFailed(CyanException e) {
							makeShortToast(R.string.upload_error,null);
						}
					});
				} catch (CyanException e) {
					// Errors thrown at once are only printed, with no toast, unlike failed
					// requests.
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Returns null when the cursor is null or empty, or when the provider has no DATA column.
	 */
	private String getAbsoluteImagePath(Uri uri) {
		String fileName = null;
		// The null projection asks for all columns, so the DATA column is found by name.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0) {
				fileName = cursor.getString(column_index);
			}
		}
		// The cursor is closed on every path that opened one, including an empty result.
		if (cursor != null) {
			cursor.close();
		}
		return fileName;
	}	
}
