/*
 * Shows one news article in a native list: the "newsID" extra builds a request URL, a pool thread
 * fetches the XML, the CDATA wrappers are stripped and the text is parsed into mNew, and message
 * 2000 is sent to MHandler. On the main thread the handler hands the parsed tag/value list to
 * MyAdapter, which renders paragraphs and pictures. The handler then loads the comment topic, and
 * the comment, count and share buttons get their click handlers only after that load succeeds. The
 * refresh button repeats the same fetch with the stored url. The favourite checkbox stays in step
 * with the "favrate" history.
 */
package com.selnevo.app04.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.MNewContent;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.util.AdUtil;
import com.selnevo.app04.util.DialogMag;
import com.selnevo.app04.util.ThreadPoolUtils;
import com.selnevo.app04.widget.menu.MenuUtils;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Display the information page
 * 
 */
public class NewsViewNativeActivity extends BaseActivity{
	
	ListView mListView;
	MyAdapter adapter;
	
	ImageView mBackImageView;
	ImageView mPreImageView;
	ImageView mRefImageView;
	TextView mTitleTextView;
	View mProgressView;
	CheckBox mcollectCheckBox;
	ImageView mTalkImageView;
	TextView mTalkNumTextView;
	RelativeLayout mTalkNumRelativeLayout;
	ImageView mShareImageView;
	
	String newsId;
	String url;
    
    /**
     * Null until the first successful parse. The checkbox listener, the handler and the share
     * action all read it.
     */
    MNewContent mNew;

    /**
     * Built on the main thread in onCreate, so its messages are handled on the main looper even
     * when sent from pool threads.
     */
    MHandler handler;
    
    /**
     * Set only when the topic load succeeds, and read later by the comment click handlers.
     */
    long topicId;
    
    LinearLayout adRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.news_view_native_layout);
		
		mListView = (ListView) findViewById(R.id.news_content_listview);
		adapter = new MyAdapter(this);
		
		mListView.setAdapter(adapter);

		handler = new MHandler();

		mBackImageView = (ImageView) findViewById(R.id.btn_back);
		mPreImageView = (ImageView) findViewById(R.id.btn_pre);
		mRefImageView = (ImageView) findViewById(R.id.btn_ref);
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		adRelativeLayout = (LinearLayout) findViewById(R.id.ad_container);
		
		mTalkImageView = (ImageView) findViewById(R.id.btn_talk);
		mTalkNumTextView = (TextView) findViewById(R.id.btn_talk_num_text);
		mTalkNumRelativeLayout = (RelativeLayout) findViewById(R.id.btn_talk_num);
		mShareImageView = (ImageView) findViewById(R.id.btn_share);
		
		
		mProgressView = (View) findViewById(R.id.progressBar);
		// The "classes" extra supplies the title; without it the default title string is used.
		mTitleTextView.setText(getIntent().hasExtra("classes")?getIntent().getStringExtra("classes"):getString(R.string.title_normal));
		
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		mcollectCheckBox = (CheckBox) findViewById(R.id.collect);
		// The "show" extra hides the favourite box entirely.
		if(getIntent().hasExtra("show")){
			mcollectCheckBox.setVisibility(View.GONE);
		}else{
			mcollectCheckBox.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsViewNativeActivity.this.finish();
			}
		});
		
		// Refresh fetches again on a pool thread but parses inside runOnUiThread, then posts the
		// same 2000 message as the first load.
		mRefImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ThreadPoolUtils.execute(new Runnable() {
					@Override
					public void run() {
						final String result = HttpClients.doGetStrings(url);
						if(result != null){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										// The replacements unwrap the markup the server sends
										// inside CDATA, so the parser sees the root and article
										// content as elements rather than plain character data.
										mNew = MNewContent.parseMNewContent(result.replace("<![CDATA[<root>", "<root>").replace("]]></article>", "</article>").getBytes("UTF-8"));
										handler.sendEmptyMessage(2000);
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							});
						}
					}
				});
			}
		});
		
        if(getIntent().hasExtra("newsID")){
        	newsId = getIntent().getStringExtra("newsID");
        	// The host part falls back to a string resource when the constant is null. For id
        	// "123" the path ends in "getnewsdetailsnew.ashx?typeid=5&id=123".
        	url = (Constant.BASE_NATIVE_URL_HEAD==null?getString(R.string.base_native_url_head):Constant.BASE_NATIVE_URL_HEAD)+"flashinterface/getnewsdetailsnew.ashx?typeid=5&id="+newsId;
			ThreadPoolUtils.execute(new Runnable() {
				@Override
				public void run() {
					final String result = HttpClients.doGetStrings(url);
					System.out.println(result);
					if(result != null){
						try {
							mNew = MNewContent.parseMNewContent(result.replace("<![CDATA[<root>", "<root>").replace("]]></article>", "</article>").getBytes("UTF-8"));
							handler.sendEmptyMessage(2000);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			});
			
			// The initial checked state is set here, before the listener below is attached, so
			// this call does not add or remove history.
			if(SelriTraApplication.application.manager.quareMNewHistoryById(newsId,"favrate")!=null){
				mcollectCheckBox.setChecked(true);
			}else{
				mcollectCheckBox.setChecked(false);
			}
		}
        
        // Toggling saves or removes the loaded news item in the "favrate" history. Before the news
        // has loaded there is no item, and the box springs back.
        mcollectCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(mNew==null){
					buttonView.setChecked(!isChecked);
					return;
				}
				if(isChecked){
					SelriTraApplication.application.manager.addMNewHistory(mNew.getmNew(),"favrate");
				}else{
					SelriTraApplication.application.manager.delMNewHistory(mNew.getmNew(),"favrate");
				}
			}
		});
        
        // Places a banner ad inside the ad_container layout.
        new AdUtil(adRelativeLayout, NewsViewNativeActivity.this).addBanner();
        
        // Sets the screen name on the shared analytics tracker for this page.
        SelriTraApplication.getGaTracker().set("&cd", "新闻浏览页面");
	}
	
	/**
	 * Reads the list as pairs: the even index holds a tag ("p", "t" or "v", matched
	 * case-insensitively) and the next odd index holds its value.
	 */
	class MyAdapter extends BaseAdapter{
		Context context;
		LayoutInflater inflater;
		ArrayList<String> list = new ArrayList<String>();
		
		public MyAdapter(Context context){
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public ArrayList<String> getList() {
			return list;
		}

		public void setList(ArrayList<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Each row uses two entries. Six entries give three rows, and an odd trailing entry is
			// never shown.
			return list.size()/2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, which is why the
			// ViewHolder lint check is suppressed. Row 1 reads indices 2 and 3.
			View view = inflater.inflate(R.layout.content_item, null);
			
			// For a picture, the value is an image URL that Picasso loads. Tapping the image opens
			// the full picture together with the page title.
			if(list.get(position*2).equalsIgnoreCase("p")){
				view.findViewById(R.id.textView1).setVisibility(View.GONE);
				view.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
				final ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
				Picasso.with(context).load(list.get(position*2+1)).into(imageView);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NewsViewNativeActivity.this, NewsPictureActivity.class);
						intent.putExtra("pic_url", list.get(position*2+1));
						intent.putExtra("news_name", getIntent().hasExtra("classes")?getIntent().getStringExtra("classes"):getString(R.string.title_normal));
						startActivity(intent);
					}
				});
			}else if(list.get(position*2).equalsIgnoreCase("t")){
				view.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
				view.findViewById(R.id.imageView1).setVisibility(View.GONE);
				TextView textView = (TextView) view.findViewById(R.id.textView1);
				// Text is trimmed and, if anything remains, indented by four spaces. A blank
				// paragraph becomes an empty View so it takes no space.
				String contentString = list.get(position*2+1).trim();
				if(contentString.length()>0){
					textView.setText("    "+contentString);
				}else{
					view = new View(context);
				}
			}else if(list.get(position*2).equalsIgnoreCase("v")){
				view = new View(context);
			}
			return view;
		}
	}
	
    class MHandler extends Handler{
    	@Override
    	public void handleMessage(Message msg) {
    		// Only message 2000 is handled, and it is sent only after mNew has been assigned.
    		if(msg.what==2000){
    			// Swaps in the parsed list reference and redraws the rows.
    			adapter.setList(mNew.getContentsArrayList());
    			adapter.notifyDataSetChanged();
    			
    			// The topic is keyed as "1_" plus the news id.
    			SelriTraApplication.cyanSdk.loadTopic("1_"+newsId, "", "", 0, 5, new CyanRequestListener<TopicLoadResp>(){

					@Override
					public void onRequestSucceeded(final TopicLoadResp response) {
						topicId = response.topic_id;
						mTalkImageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Without an access token, the user is offered a login popup
								// anchored on the content view. Otherwise the comment editor opens
								// for this topic.
								if(SelriTraApplication.cyanSdk.getAccessToken()==null){
									DialogMag.build2ButtonDialog(NewsViewNativeActivity.this, getString(R.string.login_null), getString(R.string.login_now), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											MenuUtils.getinstenes().initLoginPopuWindows(NewsViewNativeActivity.this, findViewById(R.id.new_content));
										}
									}).show();
									return;
								}else{
									Intent intent = new Intent(NewsViewNativeActivity.this, MyEditCommentActivity.class);
									intent.putExtra("topic_id", topicId);
									startActivity(intent);
								}
							}
						});
						
						// Shows the total comment count. Tapping the count opens the comment list
						// with the topic id, the page title and the hot comments from the same
						// response.
						mTalkNumTextView.setText(""+response.cmt_sum);
						mTalkNumRelativeLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(NewsViewNativeActivity.this, MyCommentListActivity.class);
								intent.putExtra("topic_id", topicId);
								intent.putExtra("name", mTitleTextView.getText());
								intent.putExtra("hot", response.hots);
								startActivity(intent);
							}
						});

						mShareImageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The share link is built from the web host and the loaded item's
								// id, and the popup receives that item's fields along with a
								// main-thread handler.
								String shareUrl = Constant.BASE_URL_HEAD+"m/detail/newsdetails.aspx?id="+mNew.getmNew().getId();
								MenuUtils.getinstenes().initPopuWindows(NewsViewNativeActivity.this, mNew.getmNew().getT(),shareUrl, mNew.getmNew().getP(), findViewById(R.id.new_content), new Handler(getMainLooper()));
							}
						});
					}

					// On failure the comment, count and share buttons are left without click
					// handlers.
					@Override
					public void onRequestFailed(CyanException exception) {
						
					}
    			});
    		}
    	}
    }

}
