// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk): one page of a topic's
// comments, newest first.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicCommentsResp {
	public ArrayList<Comment> comments;
	public int cmt_sum;
}
