// Stand-in for Baidu's cyberplayer video view (com.baidu.cyberplayer.core.BVideoView), a video
// renderer that can't be had here. It decodes and draws nothing: start() reads the HLS playlist it
// was given (an http URL or a file path), takes the sum of its #EXTINF lines as the duration and
// reports prepared; the position then advances one second per second while playing, and
// completion is reported at the end or on stopPlayback(). A playlist that can't be read is
// reported through OnErrorListener. Times are in seconds.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class BVideoView extends View {
	public static final int DECODE_HW = 0;
	public static final int DECODE_SW = 1;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	public static final int MEDIA_ERROR_UNKNOWN = 1;

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	private OnPreparedListener mPreparedListener;
	private OnCompletionListener mCompletionListener;
	private OnErrorListener mErrorListener;
	private String mPath;
	private volatile int mPosition;
	private volatile int mDuration;
	private volatile boolean mPlaying;
	/** Counts the starts and stops; a play thread ends once it is no longer the latest. */
	private volatile int mSession;
	private volatile boolean mStarted;

	public BVideoView(Context context) {
		super(context);
	}

	public static void setAKSK(String ak, String sk) {
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
	}

	public void setDecodeMode(int mode) {
	}

	public void showCacheInfo(boolean show) {
	}

	public void setVideoPath(String path) {
		mPath = path;
		mPosition = 0;
		mDuration = 0;
	}

	public synchronized void start() {
		final int session = ++mSession;
		final String path = mPath;
		mStarted = true;
		new Thread("BVideoView") {
			@Override
			public void run() {
				int duration = readDuration(path);
				if (session != mSession)
					return;
				if (duration < 0) {
					stopped(session);
					if (mErrorListener != null)
						mErrorListener.onError(MEDIA_ERROR_UNKNOWN, 0);
					return;
				}
				mDuration = duration;
				mPosition = Math.min(mPosition, duration);
				mPlaying = true;
				if (mPreparedListener != null)
					mPreparedListener.onPrepared();
				while (session == mSession) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					if (mPlaying && session == mSession && ++mPosition >= mDuration && stopped(session)) {
						mPosition = mDuration;
						if (mCompletionListener != null)
							mCompletionListener.onCompletion();
					}
				}
			}
		}.start();
	}

	/** Ends the given session if it is still the latest and running; true if it did. */
	private synchronized boolean stopped(int session) {
		if (session != mSession || !mStarted)
			return false;
		mSession++;
		mPlaying = false;
		mStarted = false;
		return true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		if (mStarted && mDuration > 0)
			mPlaying = true;
	}

	public void stopPlayback() {
		if (stopped(mSession) && mCompletionListener != null)
			mCompletionListener.onCompletion();
	}

	public void seekTo(int position) {
		mPosition = Math.max(0, mDuration > 0 ? Math.min(position, mDuration) : position);
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public int getCurrentPosition() {
		return mPosition;
	}

	public int getDuration() {
		return mDuration;
	}

	/** The sum of the #EXTINF durations in seconds, -1 if the playlist can't be read. */
	private static int readDuration(String path) {
		double seconds = 0;
		try {
			InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("#EXTINF:"))
						seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return (int) Math.round(seconds);
	}
}
