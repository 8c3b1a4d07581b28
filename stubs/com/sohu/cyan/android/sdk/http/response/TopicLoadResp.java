// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk): the answer to loadTopic.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicLoadResp {
	public long topic_id;
	/** All comments of the topic, replies included. */
	public int cmt_sum;
	/** The most supported comments, most support first. */
	public ArrayList<Comment> hots;
}
