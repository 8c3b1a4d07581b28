/*
 * Lists the comments of a topic whose id, title and hot comments arrive in the intent, fetching
 * pages of 20 through cyanSdk. Pulling down reloads page 1, and pulling up appends the next page.
 * onResume also reloads page 1 and refreshes the count button every time the activity comes to the
 * front, including on return from MyEditCommentActivity. All three paths share nowPage. Writing a
 * comment needs an access token; without one, a dialog offers the login popup.
 */
package com.selnevo.app04.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.adapter.MyCommentListAdapter;
import com.selnevo.app04.util.DialogMag;
import com.selnevo.app04.widget.menu.MenuUtils;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshBase;
import com.selnevo.app04.widget.pulltorefresh.PullToRefreshListView;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

import java.util.ArrayList;

/**
 * 查看全部评论Activity
 * 
 * @Description 查看全部评论和热门评论，并可跳转发表评论
 */
public class MyCommentListActivity extends BaseActivity {
	MyCommentListAdapter adapter;
	PullToRefreshListView mRefreshListView;
	/**
	 * Number of the last page loaded, counting from 1.
	 */
	int nowPage;
	/**
	 * Defaults to 0 when the intent has no "topic_id" extra.
	 */
	long topicId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_layout);
		topicId = getIntent().getLongExtra("topic_id", 0);
		// A missing "name" extra gives an empty title instead of null.
		setTitleTextView(getIntent().getStringExtra("name")==null?"":getIntent().getStringExtra("name"));
		setTitleTextviewMargin(-1, WidgetUtil.dip2px(this, 60));
		adapter = new MyCommentListAdapter(this, topicId);
		// Unchecked raw cast of the serializable "hot" extra to a list.
		adapter.setHotComments((ArrayList) getIntent().getSerializableExtra("hot"));
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.comment_list);
		mRefreshListView.setAdapter(adapter);
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down starts over at page 1, and setComments replaces the whole list.
				nowPage=1;
				SelriTraApplication.cyanSdk.getTopicComments(topicId, 20, nowPage, new CyanRequestListener<TopicCommentsResp>() {
					@Override
					public void onRequestSucceeded(TopicCommentsResp response) {
						adapter.setComments(response.comments);
						mRefreshListView.onRefreshComplete();
					}
					@Override
					public void onRequestFailed(CyanException exception) {
						// onRefreshComplete is called on failure too, so the refresh indicator
						// always stops.
						mRefreshListView.onRefreshComplete();
					}
				});
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number moves ahead before the request and is stepped back when that
				// page comes back empty or the request fails, so the next pull asks for the same
				// page again.
				nowPage++;
				SelriTraApplication.cyanSdk.getTopicComments(topicId, 20, nowPage, new CyanRequestListener<TopicCommentsResp>() {
					@Override
					public void onRequestSucceeded(TopicCommentsResp response) {
						// Example: after page 3 has loaded, this pull asks for page 4; if page 4
						// is empty, nowPage goes back to 3 and the "no more" toast shows.
						if(response.comments.size()>0){
							adapter.addComments(response.comments);
						}else{
							nowPage--;
							makeShortToast(R.string.no_more, null);
						}
						mRefreshListView.onRefreshComplete();
					}
					@Override
					public void onRequestFailed(CyanException exception) {
						nowPage--;
						mRefreshListView.onRefreshComplete();
					}
				});
			}
		});
		findViewById(R.id.comment_now).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null access token means not logged in, so a dialog is shown instead of the
				// edit screen.
				if(SelriTraApplication.cyanSdk.getAccessToken()==null){
					DialogMag.build2ButtonDialog(MyCommentListActivity.this, getString(R.string.login_null), getString(R.string.login_now), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The login popup is anchored to the view with id new_content.
							MenuUtils.getinstenes().initLoginPopuWindows(MyCommentListActivity.this,findViewById(R.id.new_content));
						}
					}).show();
				}else{
					Intent intent = new Intent(MyCommentListActivity.this,MyEditCommentActivity.class);
					// The same topic id is passed on so the new comment targets this topic.
					intent.putExtra("topic_id", topicId);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets to page 1 so later pull-ups continue from the reloaded list; a failed request
		// leaves the list and count unchanged.
		nowPage=1;
		SelriTraApplication.cyanSdk.getTopicComments(topicId, 20, nowPage, new CyanRequestListener<TopicCommentsResp>() {
			@Override
			public void onRequestSucceeded(TopicCommentsResp response) {
				((Button)findViewById(R.id.title_right_round_btn)).setText(""+response.cmt_sum);
				adapter.setComments(response.comments);
			}
			@Override
			public void onRequestFailed(CyanException exception) {
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; any request that ends with RESULT_OK shows the login
		// success toast.
		switch (resultCode) {
		case RESULT_OK:
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
