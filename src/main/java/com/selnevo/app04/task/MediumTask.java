/*
 * Background loaders for board content: a paged list loader for news, pictures or videos, and
 * single-item loaders for a news item, a picture list and a video by id. Each task builds its
 * request URL with MessageFormat from a Constant pattern and Constant.BASE_URL_STRING. It then
 * fetches raw bytes through HttpClients.doGetBytes on the worker thread and parses them with the
 * matching entity parser. The result goes to the task's listener in onPostExecute on the UI
 * thread. Callers start a task with execute and string parameters.
 */
package com.selnevo.app04.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.selnevo.app04.Constant;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.BoardActivity;
import com.selnevo.app04.entity.MNew;
import com.selnevo.app04.entity.MPicture;
import com.selnevo.app04.entity.MPictureList;
import com.selnevo.app04.entity.MVideo;
import com.selnevo.app04.http.HttpClients;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;

public class MediumTask {
	/**
	 * Receives the paged list; its element type follows the type code passed as the first
	 * parameter, so callers cast by that code.
	 */
	public static interface OnGetDataListener {
		public void onGetData(ArrayList<?> result);
	}
	
	public static class GetMediumTask extends
			AsyncTask<String, Void, ArrayList<?>> {

		Context context;
		OnGetDataListener listener;
		/**
		 * Made visible when the task starts and hidden when it delivers, so it must be a non-null
		 * view on the UI.
		 */
		ProgressBar bar;

		public GetMediumTask(Context context, OnGetDataListener listener,ProgressBar bar) {
			super();
			this.context = context;
			this.listener = listener;
			this.bar=bar;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<?> doInBackground(String... params) {
			
			//0:=1:media(新闻)  2:picture(图片)  4:movie(视频)   
			String baseUrlString="";
			// params[0] is a numeric type code compared against BoardActivity's constants; a
			// non-numeric value throws NumberFormatException on the worker thread, and an unknown
			// code leaves the pattern empty.
			switch (Integer.valueOf(params[0])) {
			case BoardActivity.MNEW:
				baseUrlString = Constant.GET_NEWS_BY_PAGE;
				break;
			case BoardActivity.MPICTURE:
				baseUrlString = Constant.GET_PICTURES_BY_PAGE;
				break;
			case BoardActivity.MVIDEO:
				baseUrlString = Constant.GET_MOVIE_BY_PAGE;
				break;
			default:
				break;
			}
			String url="";
			try
			{
				// Arguments fill the pattern's placeholders in order: {0} the base URL, {1} to {3}
				// params[1] to params[3] unchanged, {4} params[4] URL-encoded as UTF-8, {5} the
				// topic_id string resource, {6} params[5] URL-encoded; so at least six parameters
				// are needed. Any exception here is only printed, and url keeps its initial value.
				url=MessageFormat.format(
						baseUrlString, Constant.BASE_URL_STRING,
						params[1],
						params[2],
						params[3],
						URLEncoder.encode(params[4], "UTF-8"),
						SelriTraApplication.application.getString(R.string.topic_id),
						URLEncoder.encode(params[5], "UTF-8"));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			byte[] bytes = HttpClients.doGetBytes(url);
			if (bytes != null) {
				// The code is parsed again to pick the parser that matches the pattern chosen
				// above; an unknown code falls through and null is returned.
				switch (Integer.valueOf(params[0])) {
				case BoardActivity.MNEW:
					return MNew.parseMNews(bytes);
				case BoardActivity.MPICTURE:
					return MPicture.parsePictures(bytes);
				case BoardActivity.MVIDEO:
					return MVideo.parseMVideos(bytes);
				default:
					break;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<?> result) {
			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			// Called on the UI thread after doInBackground, even when result is null.
			listener.onGetData(result);
		}


	}
	public static interface OnGetMNewListener{
		public void onGetMNew(MNew mNew);
	}
	
	public static interface OnGetMPictureListListener{
		public void onGetMPictureList(MPictureList picList);
	}
	public static interface OnGetMvideoListener{
		public void onGetMvideo(MVideo mv);
		
	}
	
	/**
	 * Loads one news item by id, taking the first parsed entry; null when the request fails or
	 * the reply holds no entry.
	 */
	public static class GetMNewTask extends AsyncTask<String, Void, MNew> {

		Context context;
		OnGetMNewListener listener;

		public GetMNewTask(Context context, OnGetMNewListener listener) {
			super();
			this.context = context;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected MNew doInBackground(String... params) {
			String url = MessageFormat.format(Constant.GET_NEWS_DETAILS,
					Constant.BASE_URL_STRING, params[0]);
			byte[] bytes = HttpClients.doGetBytes(url);
			if (bytes != null) {
				ArrayList<MNew> temp = MNew.parseMNews(bytes);
				// Only the first parsed entry is kept; any further entries in the reply are
				// dropped.
				if (!temp.isEmpty())
					return temp.get(0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(MNew result) {
			super.onPostExecute(result);
			listener.onGetMNew(result);
		}

	}
	
	public static class GetMPictureListTask extends AsyncTask<String, Void, MPictureList> {

		Context context;
		OnGetMPictureListListener listener;

		public GetMPictureListTask(Context context, OnGetMPictureListListener listener) {
			super();
			this.context = context;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected MPictureList doInBackground(String... params) {
			// Starts as an empty object, so a fetch that yields no bytes still delivers a non-null
			// list to the listener.
			MPictureList pictureList=new MPictureList();
			String url = MessageFormat.format(Constant.GET_PICTURES_DETAILS,
					Constant.BASE_URL_STRING, params[0]);
			byte[] bytes = HttpClients.doGetBytes(url);
			if (bytes != null) {
				pictureList=MPictureList.parseMPictureList(bytes);
			}
			return pictureList;
		}

		@Override
		protected void onPostExecute(MPictureList pList) {
			super.onPostExecute(pList);
			listener.onGetMPictureList(pList);
		}

	}
	
	/**
	 * Loads one video by id from the first parsed entry; null when the request fails or the reply
	 * holds no entry.
	 */
	public static class GetVideoTask extends AsyncTask<String, Void, MVideo> {

		Context context;
		OnGetMvideoListener listener;

		public GetVideoTask(Context context, OnGetMvideoListener listener) {
			super();
			this.context = context;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected MVideo doInBackground(String... params) {
			String url = MessageFormat.format(Constant.GET_MOVIE_DETAILS,
					Constant.BASE_URL_STRING, params[0]);
			byte[] bytes = HttpClients.doGetBytes(url);
			if (bytes != null) {
				ArrayList<MVideo> temp=MVideo.parseMVideos(bytes);
				if (!temp.isEmpty())
					return temp.get(0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(MVideo result) {
			super.onPostExecute(result);
			listener.onGetMvideo(result);
		}

	}

}
