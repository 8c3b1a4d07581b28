// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk): one comment.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {
	public long comment_id;
	public String content;
	public int score;
	/** Milliseconds since 1970. */
	public long create_time;
	public int support_count;
	/** For a reply, the comment it answers. */
	public ArrayList<Comment> comments;
	public Passport passport;
}
