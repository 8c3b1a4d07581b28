// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk), a comment service that
// can't be had here. It does the service's work on the device: topics, comments, replies,
// supports and the login are kept in the app's SharedPreferences ("cyan"), so they last between
// screens and starts, and every answer reaches its listener on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

public class CyanSdk {
	public enum CommentActionType {
		DING
	}

	private final SharedPreferences store;
	private final Handler main = new Handler(Looper.getMainLooper());

	private CyanSdk(Context context) {
		store = context.getApplicationContext().getSharedPreferences("cyan", Context.MODE_PRIVATE);
	}

	/** All state is in the store, so every caller may hold its own instance. */
	public static CyanSdk getInstance(Context context) {
		return new CyanSdk(context);
	}

	/** Null until someone has logged in through OAuthActivity. */
	public String getAccessToken() {
		return store.getString("token", null);
	}

	/** OAuthActivity's sign-in: the name writes the comments from now on. */
	public void logIn(String nickname) {
		store.edit().putString("token", UUID.randomUUID().toString()).putString("nickname", nickname).commit();
	}

	/** The topic of a source id (made on first use) with its count and up to hotSize hot comments. */
	public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, int pageSize, int hotSize,
			CyanRequestListener<TopicLoadResp> listener) {
		long id = store.getLong("topic_" + topicSourceId, 0);
		if (id == 0) {
			id = store.getLong("topics", 0) + 1;
			store.edit().putLong("topics", id).putLong("topic_" + topicSourceId, id).commit();
		}
		ArrayList<Comment> all = comments(id), hots = new ArrayList<Comment>();
		for (Comment c : all)
			if (c.support_count > 0)
				hots.add(c);
		Collections.sort(hots, (a, b) -> b.support_count - a.support_count);
		TopicLoadResp resp = new TopicLoadResp();
		resp.topic_id = id;
		resp.cmt_sum = all.size();
		resp.hots = new ArrayList<Comment>(hots.subList(0, Math.min(hotSize, hots.size())));
		answer(listener, resp, null);
	}

	/** Page pageNo (from 1) of the topic's comments, newest first. */
	public void getTopicComments(long topicId, int pageSize, int pageNo, CyanRequestListener<TopicCommentsResp> listener) {
		ArrayList<Comment> all = comments(topicId);
		int from = Math.min(all.size(), (pageNo - 1) * pageSize);
		TopicCommentsResp resp = new TopicCommentsResp();
		resp.comments = new ArrayList<Comment>(all.subList(from, Math.min(all.size(), from + pageSize)));
		resp.cmt_sum = all.size();
		answer(listener, resp, null);
	}

	/** Stores a comment (a reply when replyId is above 0) by the logged-in name. */
	public void submitComment(long topicId, String content, long replyId, String attachUrl, int source, int score,
			String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
		if (getAccessToken() == null)
			throw new CyanException("not logged in");
		if (content == null || content.trim().length() == 0)
			throw new CyanException("empty comment");
		long id = store.getLong("comment_ids", 0) + 1;
		try {
			JSONArray array = array(topicId).put(new JSONObject().put("id", id).put("content", content)
					.put("score", score).put("time", System.currentTimeMillis()).put("reply", replyId)
					.put("nick", store.getString("nickname", "")));
			store.edit().putLong("comment_ids", id).putString("comments_" + topicId, array.toString()).commit();
		} catch (JSONException e) {
			throw new CyanException(e.getMessage());
		}
		answer(listener, new SubmitResp(), null);
	}

	/** DING adds one support to the comment. */
	public void commentAction(long topicId, long commentId, CommentActionType type,
			CyanRequestListener<CommentActionResp> listener) {
		JSONArray array = array(topicId);
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o.optLong("id") == commentId) {
				try {
					o.put("support", o.optInt("support") + 1);
				} catch (JSONException e) {
				}
				store.edit().putString("comments_" + topicId, array.toString()).commit();
				answer(listener, new CommentActionResp(), null);
				return;
			}
		}
		answer(listener, null, new CyanException("no comment " + commentId));
	}

	/** The file stays where it is; its address is the answer. */
	public void attachUpload(File file, CyanRequestListener<AttachementResp> listener) throws CyanException {
		if (!file.isFile())
			throw new CyanException("no file " + file);
		AttachementResp resp = new AttachementResp();
		resp.url = Uri.fromFile(file).toString();
		answer(listener, resp, null);
	}

	/** The topic's comments, newest first; a reply carries the comment it answers. */
	private ArrayList<Comment> comments(long topicId) {
		JSONArray array = array(topicId);
		HashMap<Long, Comment> byId = new HashMap<Long, Comment>();
		ArrayList<Comment> list = new ArrayList<Comment>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Comment c = new Comment();
			c.comment_id = o.optLong("id");
			c.content = o.optString("content");
			c.score = o.optInt("score");
			c.create_time = o.optLong("time");
			c.support_count = o.optInt("support");
			c.passport = new Passport();
			c.passport.nickname = o.optString("nick");
			if (byId.containsKey(o.optLong("reply"))) {
				c.comments = new ArrayList<Comment>();
				c.comments.add(byId.get(o.optLong("reply")));
			}
			byId.put(c.comment_id, c);
			list.add(0, c);
		}
		return list;
	}

	/** The stored comments of a topic, oldest first. */
	private JSONArray array(long topicId) {
		try {
			return new JSONArray(store.getString("comments_" + topicId, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	private <T> void answer(final CyanRequestListener<T> listener, final T response, final CyanException e) {
		main.post(() -> {
			if (e == null)
				listener.onRequestSucceeded(response);
			else
				listener.onRequestFailed(e);
		});
	}
}
