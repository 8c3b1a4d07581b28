/*
 * Fetches the category list for one topic id in the background and passes it to a GetTopicListener
 * on the UI thread. params[0] fills the placeholder after the base URL in the category pattern,
 * and the fetched bytes are parsed by Topic.parseTopics.
 */
package com.selnevo.app04.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevo.app04.Constant;
import com.selnevo.app04.entity.Topic;
import com.selnevo.app04.http.HttpClients;

import java.text.MessageFormat;
import java.util.ArrayList;

public class TopicTask extends AsyncTask<String, Void, ArrayList<Topic>> {

	public static interface GetTopicListener {
		public void onGetTopic(ArrayList<Topic> result);
	}

	GetTopicListener listener;
	Context context;

	public TopicTask(GetTopicListener listener, Context context) {
		super();
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected ArrayList<Topic> doInBackground(String... params) {
		// Preset to an empty list, so the listener gets an empty list rather than null when no
		// bytes arrive.
		ArrayList<Topic> list = new ArrayList<Topic>();
		String url = MessageFormat.format(Constant.GET_CATEGORY_BY_TOPICID,
				Constant.BASE_URL_STRING, params[0]);
		byte[] bytes = HttpClients.doGetBytes(url);
		if (bytes != null) {
			list = Topic.parseTopics(bytes);
		}

		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<Topic> result) {
		super.onPostExecute(result);
		listener.onGetTopic(result);
	}

}
