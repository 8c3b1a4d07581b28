/*
 * Plays one video with a custom control overlay and chooses its source from the launch intent: a
 * passed video object, a video fetched by id, or a downloaded local playlist found by name. For
 * online videos a pool thread fetches a caret-separated list of stream URLs, `initVideoURL` picks
 * one by quality level and queues `EVENT_PLAY` on a background handler thread. That thread waits
 * on `SYNC_Playing` until the player status is idle, then sets the path, restores any saved
 * position and starts. Player callbacks move the status and notify the waiter, and `onPrepared`
 * starts a one-second UI loop on `mHandler` that moves the seek bar and clock. The wake lock is
 * held from `onResume` to `onPause`, and `onPause` saves the position that the next play seeks
 * back to.
 */
package com.selnevo.app04.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.core.BVideoView;
import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.adapter.ChooseVideoListAdapter;
import com.selnevo.app04.entity.MVideo;
import com.selnevo.app04.http.HttpClients;
import com.selnevo.app04.reciver.DownloadReciver;
import com.selnevo.app04.task.MediumTask;
import com.selnevo.app04.util.AdUtil;
import com.selnevo.app04.util.DialogMag;
import com.selnevo.app04.util.NetworkUtil;
import com.selnevo.app04.util.ThreadPoolUtils;
import com.selnevo.app04.widget.VerticalSeekBar;
import com.selnevo.app04.widget.menu.MenuUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.File;
import java.text.MessageFormat;

public class VideoActivity extends BaseActivity implements
		BVideoView.OnPreparedListener, BVideoView.OnCompletionListener,
		BVideoView.OnErrorListener, BVideoView.OnInfoListener,
		BVideoView.OnPlayingBufferCacheListener, View.OnClickListener,
		IWeiboHandler.Response {

	/**
	 * Lifecycle seen by the play queue: `EventHandler` sets PREPARING just before `start()`,
	 * `onPrepared` sets PREPARED, and `onCompletion` and `onError` return to IDLE.
	 */
	private enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED,
	}

	private BVideoView mBVideoView = null;
	private String urlString;
	private RelativeLayout mViewHolderRelativeLayout = null;
	/**
	 * Created in `onCreate`, acquired in `onResume` and released in `onPause`, so the screen stays
	 * on only while the activity is in front.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	private final String POWER_LOCK = "VideoActivity";
	/**
	 * Position to resume at, taken by `onPause` or a quality switch; `EventHandler` seeks to it
	 * after the next `setVideoPath` and then resets it to 0, so it is used once.
	 */
	private int mLastPos = 0;
	private final int EVENT_PLAY = 0;
	/**
	 * Step for the back and forward buttons, added to or taken from `getCurrentPosition()` in the
	 * player's own position units.
	 */
	private final int PRE_TIME = 30;
	private final int EVENT_UPDATA = 1;
	/**
	 * Monitor that the play thread waits on and that `onCompletion` and `onError` notify.
	 */
	private final Object SYNC_Playing = new Object();
	private HandlerThread mHandlerThread;
	private EventHandler mEventHandler;
	RelativeLayout mPre30sRelativeLayout;
	RelativeLayout mBack30RelativeLayout;
	Button mBackButton;
	RelativeLayout mChooseRelativeLayout;
	RelativeLayout mTalkRelativeLayout;
	RelativeLayout mShaRelativeLayout;
	RelativeLayout mDownRelativeLayout;
	RelativeLayout mPlayRelativeLayout;
	private RelativeLayout mViewControllerRelativeLayout;
	TextView mPlayTextView;
	TextView mMovieTitleTextView;
	TextView mMovieTimeAllTextView;
	TextView mMovieTimeNowTextView;
	private SeekBar mMovieSeekBar;
	ListView mMovieListView;
	LinearLayout mAdRelativeLayout;
	RelativeLayout mVoiceRelativeLayout;
	TextView mTalkNumTextView;
	// 收藏
	CheckBox mCollectCheckBox;
	// 清晰度选择
	RelativeLayout mleverRelativeLayout;
	TextView mLeverTextView;
	TextView mPlayLever1TextView;
	TextView mPlayLever2TextView;
	TextView mPlayLever3TextView;
	TextView[] mPlayLeverTextViews;
	// 声音条
	VerticalSeekBar mVoiceVerticalSeekBar;
	// 音量控制
	private AudioManager mAudioManager;
	/**
	 * Read by the play thread's wait, by `initVideoURL` to decide whether to stop the player, and
	 * by `onPause` to decide whether a position can be saved.
	 */
	private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
	/**
	 * Visibility applied to the overlay on the next tap of the video area. It starts as GONE, so
	 * the first tap hides the controls, the next shows them, and later taps switch between VISIBLE
	 * and INVISIBLE.
	 */
	int visbility = View.GONE;
	/**
	 * Quality index from 0 to 2, used both into `urls` and into `mPlayLeverTextViews`.
	 */
	int nowLever = 1;
	/**
	 * 用来监听下载状态
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("down_load_error")) {
				makeShortToast(R.string.download_error, null);
			} else {
				makeShortToast(R.string.strat_downloading, null);
			}
		}
	};
	/**
	 * Set from the intent or the fetch task and replaced when a list item is picked; it stays null
	 * in the local-name path.
	 */
	MVideo video;
	/**
	 * Stream URLs split from the server reply, one per quality level.
	 */
	String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelriTraApplication.setShowIcon(false);
		setContentView(R.layout.video_play_layout);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, POWER_LOCK);
		mHandlerThread = new HandlerThread("event handler thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mEventHandler = new EventHandler(mHandlerThread.getLooper());
		if (getIntent().hasExtra("video")) {
			this.video = (MVideo) getIntent().getSerializableExtra("video");
			onGetVideo();
		} else if (getIntent().hasExtra("ids")) {
			// A null result means the fetch failed, so the activity shows a toast and closes
			// instead of opening with no video.
			MediumTask.GetVideoTask videoTask = new MediumTask.GetVideoTask(
					this, new MediumTask.OnGetMvideoListener() {

						@Override
						public void onGetMvideo(MVideo result) {
							if (result == null) {
								Toast.makeText(VideoActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
							video = result;
							onGetVideo();
						}
					});
			videoTask.execute(new String[] { getIntent().getStringExtra("ids") });
		} else if (getIntent().hasExtra("video_name")) {
			onGetVideoName(getIntent().getStringExtra("video_name"));
		}
		SelriTraApplication.getGaTracker().set("&cd", "视频播放页面");
		// Registered on the application context so the download receivers can reach it through the
		// local broadcast manager.
		LocalBroadcastManager.getInstance(SelriTraApplication.application)
				.registerReceiver(receiver,
						new IntentFilter("down_load_error"));
		LocalBroadcastManager.getInstance(SelriTraApplication.application)
				.registerReceiver(receiver, new IntentFilter("down_load_start"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A position is kept only once the player is prepared; before that there is nothing to
		// resume to.
		if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
			mLastPos = mBVideoView.getCurrentPosition();
			mBVideoView.stopPlayback();
		}
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
		// This starts playback again after a pause. In the local-name path `urlString` is already
		// set by `onCreate`, so this is also where its first play is queued; in the online paths
		// `urlString` is still null on the first resume and `initVideoURL` starts the play
		// instead.
		if (urlString != null && !urlString.equalsIgnoreCase("")) {
			mEventHandler.sendEmptyMessage(EVENT_PLAY);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(SelriTraApplication.application)
				.unregisterReceiver(receiver);
		// Quitting the looper drops any play request that is still queued.
		mHandlerThread.quit();
		SelriTraApplication.setShowIcon(true);
	}

	/**
	 * Wires only the base player and the controls, with no list or favourite listeners, since no
	 * video object exists for a local file.
	 */
	private void onGetVideoName(String videoName) {
		initBaseUI();
		findControllUI();
		setClickListener();
		mMovieTitleTextView.setText(videoName);
		mChooseRelativeLayout.setVisibility(View.GONE);
		mDownRelativeLayout.setVisibility(View.GONE);
		mCollectCheckBox.setVisibility(View.GONE);
		mTalkRelativeLayout.setVisibility(View.GONE);
		mShaRelativeLayout.setVisibility(View.GONE);
		mleverRelativeLayout.setVisibility(View.GONE);
		// Local playback needs no fetch, so comments, share, download, favourite, quality and the
		// video list are hidden.
		urlString = Constant.DOWNLOAD_MEDIA_PATH + File.separator + videoName
				+ File.separator + "v2.m3u8";
	}

	/**
	 * The URL fetch runs on a pool thread, and `initVideoURL` is called from that thread, which
	 * queues play on the event thread. The comment topic loads in parallel.
	 */
	private void onGetVideo() {
		initUI();
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {
				String url = MessageFormat.format(Constant.GET_MOVIE_URL,
						Constant.BASE_URL_STRING, video.getId());
				String urlsString = HttpClients.doGetStrings(url);
				if (urlsString != null) {
					// The caret is a regex metacharacter, so it is escaped. A reply of "a^b^c"
					// gives three URLs for levels 0, 1 and 2.
					urls = urlsString.split("\\^");
					initVideoURL(false);
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(VideoActivity.this,
									R.string.no_network, Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					});

				}
			}
		});
		loadTopic();
	}

	/**
	 * Fetches the comment topic under the key "3_" plus the video id. On success it shows the
	 * comment count and installs the comment and share listeners, replacing the activity listener
	 * from `setClickListener`, whose `onClick` has no case for these two ids. On failure both
	 * buttons therefore do nothing. It runs again after each list pick so the buttons follow the
	 * new video.
	 */
	private void loadTopic() {
		SelriTraApplication.cyanSdk.loadTopic("3_" + video.getId(), "", "", 0, 5,
				new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestSucceeded(final TopicLoadResp resp) {
						final long topicId = resp.topic_id;
						mTalkNumTextView.setText("" + resp.cmt_sum);
						mTalkRelativeLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												VideoActivity.this,
												MyCommentListActivity.class);
										intent.putExtra("topic_id", topicId);
										intent.putExtra("name", video.getT());
										intent.putExtra("hot", resp.hots);

										startActivity(intent);
									}
								});
						mShaRelativeLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Opens the share popup with the title, a detail page link
										// built from the id, the picture, an anchor view and a
										// main-thread handler.
										MenuUtils.getinstenes().initPopuWindows(
												VideoActivity.this,
												video.getT(),
												Constant.BASE_URL_HEAD
														+ "/m/detail/videosdetails.aspx?id="
														+ video.getId(),
												video.getP(),
												findViewById(R.id.new_content),
												new Handler(
														getMainLooper()));
									}
								});
					}

					@Override
					public void onRequestFailed(CyanException arg0) {
					}
				});
	}

	/**
	 * Must run after `setContentView`. The base player comes first, then the control lookup,
	 * because the adapter and listeners below use the found views.
	 */
	private void initUI() {
		initBaseUI();
		findControllUI();
		mChooseVideoListAdapter = new ChooseVideoListAdapter(this);
		mMovieListView.setAdapter(mChooseVideoListAdapter);
		mChooseVideoListAdapter.setNowPlayId(video.getId());
		// The pick list holds the stored videos that share this video's classes, and the current
		// id is marked as playing.
		mChooseVideoListAdapter.setVideos(SelriTraApplication.application.manager
				.quaryVideosByClasses(video.getClasses()));
		if (SelriTraApplication.application.manager.quareMvideoHistoryById(
				video.getId(), "favrate") != null) {
			mCollectCheckBox.setChecked(true);
		} else {
			mCollectCheckBox.setChecked(false);
		}
		// The listener is attached only after the first `setChecked`, so loading the saved
		// favourite state does not write it back to the store.
		mCollectCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							SelriTraApplication.application.manager
									.addMovieHistory(video, "favrate");
						} else {
							SelriTraApplication.application.manager
									.delMovieHistory(video, "favrate");
						}
					}
				});
		// A pick fetches the picked item's URLs first. If the fetch fails nothing changes and the
		// current video keeps playing.
		mMovieListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ThreadPoolUtils.execute(new Runnable() {

					@Override
					public void run() {
						String url = MessageFormat.format(
								Constant.GET_MOVIE_URL,
								Constant.BASE_URL_STRING,
								mChooseVideoListAdapter.getItem(position)
										.getId());
						String urlsString = HttpClients.doGetStrings(url);
						if (urlsString != null) {
							urls = urlsString.split("\\^");

							initVideoURL(false);
							// The picked video, its favourite state, the list and title are updated
							// on the UI thread after the new URLs are queued.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									video = mChooseVideoListAdapter.getItem(position);
									loadTopic();
									mCollectCheckBox.setChecked(SelriTraApplication.application.manager
											.quareMvideoHistoryById(video.getId(), "favrate") != null);
									mMovieTitleTextView
											.setText(mChooseVideoListAdapter
													.getItem(position).getT());
									mChooseVideoListAdapter
											.setNowPlayId(mChooseVideoListAdapter
													.getItem(position).getId());
									mChooseVideoListAdapter
											.notifyDataSetChanged();
								}
							});
						}

					}
				});

			}

		});

		mMovieTitleTextView.setText(video.getT());
		setClickListener();
	}

	/**
	 * Runs on `mHandlerThread`, so starts happen one at a time in queue order.
	 */
	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_PLAY:
				// Runs on the background handler thread, so this wait never blocks the UI
				// thread. A new play waits until onCompletion() or onError() sets the player
				// back to idle and calls notify. The status is read under the lock, so a notify
				// that comes between the check and the wait is not lost.
				synchronized (SYNC_Playing) {
					if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
						try {
							SYNC_Playing.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Reached only once the player is idle or the wait was woken.
				mBVideoView.setVideoPath(urlString);
				if (mLastPos > 0) {
					mBVideoView.seekTo(mLastPos);
					mLastPos = 0;
				}
				// Set before start(), so a quick onPrepared() or onError() is not overwritten.
				mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
				mBVideoView.start();
				break;
			}
		}
	}

	@Override
	public void onPlayingBufferCache(int percent) {

	}

	/**
	 * True between buffering start and end. While it is set, the refresh loop stops rescheduling
	 * itself, and buffering end restarts the loop a second later.
	 */
	boolean isSeek;

	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		case BVideoView.MEDIA_INFO_BUFFERING_START:
			isSeek = true;
			break;
		case BVideoView.MEDIA_INFO_BUFFERING_END:
			isSeek = false;
			mHandler.sendEmptyMessageDelayed(EVENT_UPDATA, 1000);
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onError(int what, int extra) {

		mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
		synchronized (SYNC_Playing) {
			SYNC_Playing.notify();
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				makeShortToast(R.string.movie_err, null);
			}
		});
		mHandler.removeMessages(EVENT_UPDATA);
		return true;
	}

	@Override
	public void onCompletion() {
		mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
		synchronized (SYNC_Playing) {
			SYNC_Playing.notify();
		}
		mHandler.removeMessages(EVENT_UPDATA);

	}

	@Override
	public void onPrepared() {
		mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
		// Because the seek bar's max is the duration, positions map one to one onto progress, and
		// a user drag can pass progress straight to `seekTo`.
		mMovieSeekBar.setMax(mBVideoView.getDuration());
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mMovieTimeAllTextView.setText(formatTime(mBVideoView
						.getDuration()));
			}
		});
		mHandler.sendEmptyMessage(EVENT_UPDATA);
	}

	/**
	 * Built while the activity is constructed, so it uses the main looper and may touch views.
	 * Each `EVENT_UPDATA` schedules the next one 1000 ms later, unless buffering has set `isSeek`.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case EVENT_UPDATA:
				if (!isSeek) {
					mMovieSeekBar.setProgress(mBVideoView.getCurrentPosition());
					mMovieTimeNowTextView.setText(formatTime(mBVideoView
							.getCurrentPosition()));
					mHandler.sendEmptyMessageDelayed(EVENT_UPDATA, 1000);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.movie_controll:
			// Hides the pick list, quality chooser and volume bar every time, and gives the rest
			// of the overlay the pending visibility.
			findViewById(R.id.video_col).setVisibility(visbility);
			findViewById(R.id.choose_lever_layout).setVisibility(View.GONE);
			mMovieListView.setVisibility(View.GONE);
			findViewById(R.id.seek_voice).setVisibility(View.GONE);
			findViewById(R.id.movie_bottom).setVisibility(visbility);
			findViewById(R.id.col_title).setVisibility(visbility);
			mAdRelativeLayout.setVisibility(visbility);
			if (visbility == View.VISIBLE) {
				visbility = View.INVISIBLE;
			} else {
				visbility = View.VISIBLE;
			}

			break;
		case R.id.back:
			finish();
			break;
		case R.id.pre_layout:
			// For example, position 100 becomes 70; the forward button below adds the same step.
			mBVideoView.seekTo(mBVideoView.getCurrentPosition() - PRE_TIME);
			break;
		case R.id.play_layout:
			// Toggles pause and resume, and the icon shows the action the next tap will take.
			if (mBVideoView.isPlaying()) {
				mBVideoView.pause();
				mPlayTextView.setBackgroundResource(R.drawable.play_orange);
			} else {
				mBVideoView.resume();
				mPlayTextView.setBackgroundResource(R.drawable.play_suspend);
			}
			break;
		case R.id.next_layout:
			mBVideoView.seekTo(mBVideoView.getCurrentPosition() + PRE_TIME);
			break;
		case R.id.voice_col_layout:
			// Re-reads the stream volume so the bar matches the level before it is shown.
			int currentSount = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			mVoiceVerticalSeekBar.setProgress(currentSount);
			findViewById(R.id.seek_voice).setVisibility(
					(findViewById(R.id.seek_voice).getVisibility() == View.VISIBLE) ? View.GONE
							: View.VISIBLE);
			break;
		case R.id.lever_col_layout:
			findViewById(R.id.seek_voice).setVisibility(View.GONE);
			if (findViewById(R.id.choose_lever_layout).getVisibility() == View.GONE) {
				findViewById(R.id.choose_lever_layout)
						.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.choose_lever_layout).setVisibility(
						View.GONE);
			}
			break;
		// View ids map to indices in the order of `mPlayLeverTextViews`: lever1 is 0, lever2 is 1,
		// lever3 is 2.
		case R.id.play_lever3:
			setPlayLever(2);
			break;
		case R.id.play_lever2:
			setPlayLever(1);
			break;
		case R.id.play_lever1:
			setPlayLever(0);
			break;
		case R.id.down_layout:
			// Both branches download the stream that plays, the chosen quality; there is none
			// before the URLs have loaded.
			if (urlString == null) {
				break;
			}
			// On Wi-Fi the download broadcast is sent at once; otherwise a two-button prompt about
			// mobile data comes first, and its listener sends the same broadcast.
			if (NetworkUtil.isWiFiActive(this)) {
				DownloadReciver.sendDownLoadVideoBoard(this, video.getId(),
						video.getP(), video.getT(), urlString,
						video.getClasses(), true, 0);
			} else {
				DialogMag.build2ButtonDialog(this, getString(R.string.prompt),
						getString(R.string.down_3g),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DownloadReciver
										.sendDownLoadVideoBoard(
												VideoActivity.this,
												video.getId(),
												video.getP(),
												video.getT(),
												urlString,
												video.getClasses(),
												true, 0);
							}
						}).show();
			}
			break;
		case R.id.choose_layout:
			mMovieListView.setVisibility((mMovieListView.getVisibility() == View.VISIBLE) ? View.GONE
					: View.VISIBLE);
			break;
		}

	}

	/**
	 * Does nothing when the level is already the chosen one. Otherwise it colours the chosen
	 * label, copies its text to the chooser button and restarts with `notePos` true, so the new
	 * stream resumes where the old one was. For example, a switch from 1 to 2 plays `urls[min(2,
	 * urls.length - 1)]`.
	 */
	private void setPlayLever(final int nowLever) {
		if (this.nowLever != nowLever) {
			this.nowLever = nowLever;
			for (int i = 0; i < mPlayLeverTextViews.length; i++) {
				if (i == nowLever) {
					mPlayLeverTextViews[i].setTextColor(Color
							.parseColor("#eb8005"));
					mLeverTextView.setText(mPlayLeverTextViews[i].getText());
				} else {
					mPlayLeverTextViews[i].setTextColor(Color
							.parseColor("#bcbcbc"));
				}
			}
			initVideoURL(true);
		}
	}

	private void initVideoURL(boolean notePos) {
		// urls is indexed by quality level 0..2; a shorter answer plays its last entry.
		// nowLever starts at 1, so the first play uses the second entry.
		Uri uriPath = Uri.parse(urls[Math.min(nowLever, urls.length - 1)]);
		// A URL with a scheme, such as an http link, is kept whole; a bare file path has no
		// scheme, so only its path part is used.
		if (uriPath != null) {
			String scheme = uriPath.getScheme();
			if (scheme != null) {
				urlString = uriPath.toString();
			} else {
				urlString = uriPath.getPath();
			}
		}
		if (notePos) {
			mLastPos = mBVideoView.getCurrentPosition();
		}
		// Stops the current stream before the replacement is queued, and removes any queued play,
		// so only the newest URL is started, once.
		if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mBVideoView.stopPlayback();
		}
		if (mEventHandler.hasMessages(EVENT_PLAY)) {
			mEventHandler.removeMessages(EVENT_PLAY);
		}
		mEventHandler.sendEmptyMessage(EVENT_PLAY);
	}

	/**
	 * Makes a new player view inside the holder and routes all player callbacks to this activity.
	 * The key pair is set before the view is built, and software decoding is used.
	 */
	private void initBaseUI() {
		mViewHolderRelativeLayout = (RelativeLayout) findViewById(R.id.videoview_holder);
		BVideoView.setAKSK(getString(R.string.baidu_api_key),
				getString(R.string.baidu_api_secret));
		mBVideoView = new BVideoView(this);
		mViewHolderRelativeLayout.addView(mBVideoView);
		mBVideoView.setOnPreparedListener(this);
		mBVideoView.setOnCompletionListener(this);
		mBVideoView.setOnErrorListener(this);
		mBVideoView.setOnInfoListener(this);
		mBVideoView.setDecodeMode(BVideoView.DECODE_SW);
		mBVideoView.setOnPlayingBufferCacheListener(this);
		mBVideoView.showCacheInfo(true);
		mMovieSeekBar = (SeekBar) findViewById(R.id.movie_seek);
		mMovieSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek; the refresh loop's own `setProgress` calls pass `fromUser`
				// false and so do not seek back.
				if (fromUser) {
					mBVideoView.seekTo(progress);
				}
			}
		});
		mVoiceVerticalSeekBar = (VerticalSeekBar) findViewById(R.id.voice_seekbar);
		// The bar spans the music stream's range. Every change, including code calls to
		// `setProgress`, writes the volume with flags 0, so no system volume panel appears.
		int MaxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mVoiceVerticalSeekBar.setMax(MaxSound);
		int currentSount = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mVoiceVerticalSeekBar.setProgress(currentSount);
		mVoiceVerticalSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						mAudioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC, progress, 0);
					}
				});
	}

	private void findControllUI() {
		mPre30sRelativeLayout = (RelativeLayout) findViewById(R.id.pre_layout);
		mBack30RelativeLayout = (RelativeLayout) findViewById(R.id.next_layout);
		mBackButton = (Button) findViewById(R.id.back);
		mPlayRelativeLayout = (RelativeLayout) findViewById(R.id.play_layout);
		mPlayTextView = (TextView) findViewById(R.id.play);
		mChooseRelativeLayout = (RelativeLayout) findViewById(R.id.choose_layout);
		mTalkRelativeLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		mShaRelativeLayout = (RelativeLayout) findViewById(R.id.share_layout);
		mDownRelativeLayout = (RelativeLayout) findViewById(R.id.down_layout);
		mViewControllerRelativeLayout = (RelativeLayout) findViewById(R.id.movie_controll);
		mMovieTitleTextView = (TextView) findViewById(R.id.video_title);
		mMovieTimeAllTextView = (TextView) findViewById(R.id.movie_time_all);
		mMovieTimeNowTextView = (TextView) findViewById(R.id.movie_time_now);
		mMovieListView = (ListView) findViewById(R.id.movie_list);
		mAdRelativeLayout = (LinearLayout) findViewById(R.id.ad_container);
		mVoiceRelativeLayout = (RelativeLayout) findViewById(R.id.voice_col_layout);
		mTalkNumTextView = (TextView) findViewById(R.id.btn_talk_num_text);
		mCollectCheckBox = (CheckBox) findViewById(R.id.collect);
		mleverRelativeLayout = (RelativeLayout) findViewById(R.id.lever_col_layout);
		mLeverTextView = (TextView) findViewById(R.id.lever_col);
		mPlayLever1TextView = (TextView) findViewById(R.id.play_lever1);
		mPlayLever2TextView = (TextView) findViewById(R.id.play_lever2);
		mPlayLever3TextView = (TextView) findViewById(R.id.play_lever3);
		// The array order ties each label to its quality index in `urls`.
		mPlayLeverTextViews = new TextView[] { mPlayLever1TextView,
				mPlayLever2TextView, mPlayLever3TextView };
	}

	/**
	 * Sends all control taps to `onClick`, then fills the ad container with a banner and a poster.
	 */
	private void setClickListener() {
		mPre30sRelativeLayout.setOnClickListener(this);
		mBack30RelativeLayout.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		mPlayRelativeLayout.setOnClickListener(this);
		mChooseRelativeLayout.setOnClickListener(this);
		mTalkRelativeLayout.setOnClickListener(this);
		mShaRelativeLayout.setOnClickListener(this);
		mDownRelativeLayout.setOnClickListener(this);
		mVoiceRelativeLayout.setOnClickListener(this);
		mViewControllerRelativeLayout.setOnClickListener(this);
		mleverRelativeLayout.setOnClickListener(this);
		mPlayLever1TextView.setOnClickListener(this);
		mPlayLever2TextView.setOnClickListener(this);
		mPlayLever3TextView.setOnClickListener(this);
		new AdUtil(mAdRelativeLayout, this).addBanner().addPoster();
	}

	ChooseVideoListAdapter mChooseVideoListAdapter;

	/**
	 * Treats the value as seconds and pads both fields to two digits: 125 gives "02 : 05", and
	 * 6000 gives "100 : 00", since minutes are not capped.
	 */
	String formatTime(int time) {
		int m = time / 60;
		int s = time % 60;
		StringBuffer sb = new StringBuffer();
		if (m > 9) {
			sb.append(m);
		} else {
			sb.append("0").append(m);
		}
		sb.append(" : ");
		if (s > 9) {
			sb.append(s);
		} else {
			sb.append("0").append(s);
		}
		return sb.toString();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MenuUtils.getinstenes().mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG)
					.show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.share_cancle, Toast.LENGTH_LONG)
					.show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, R.string.share_erro, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
