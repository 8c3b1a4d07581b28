/*
 * Lists the comments for one topic, with header rows separating the sections. When hot comments
 * exist, the rows are a hot header, the hot comments, a new-comments header, then the regular
 * comments; otherwise the rows are a new-comments header followed by the comments. Every row
 * inflates the same layout and switches between header and content parts by visibility. Tapping a
 * comment opens a QuickAction popup: reply opens MyEditCommentActivity for that comment, and
 * support sends a DING action through the Cyan SDK, then raises the shown count on success.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.MyEditCommentActivity;
import com.selnevo.app04.widget.actionview.ActionItem;
import com.selnevo.app04.widget.actionview.QuickAction;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyCommentListAdapter extends BaseAdapter {

  /**
   * Action ids that onItemClick uses to tell the two popup items apart.
   */
  private static final int ID_ZAN = 1;
  private static final int ID_HUI = 2;

  ArrayList<Comment> comments = new ArrayList<Comment>();
  ArrayList<Comment> hotComments = new ArrayList<Comment>();
  LayoutInflater inflater;
  Context context;
  long topicId;

  /**
   * Month-day hour:minute with no year, in the default locale and time zone.
   */
  SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");


  /**
   * Built once per adapter and shared by every popup this adapter opens.
   */
  ActionItem addItem = new ActionItem(ID_HUI,
          SelriTraApplication.application.getString(R.string.reply), null);
  ActionItem acceptItem = new ActionItem(ID_ZAN,
          SelriTraApplication.application.getString(R.string.support), null);


  public MyCommentListAdapter(Context context, long topicId) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.topicId = topicId;
  }

  public ArrayList<Comment> getComments() {
    return comments;
  }

  /**
   * Null or empty input is ignored, so this cannot clear the list. A non-empty list is stored by
   * reference, not copied.
   */
  public void setComments(ArrayList<Comment> comments) {
    if (null != comments && comments.size() > 0) {
      this.comments = comments;
      notifyDataSetChanged();
    }
  }

  public void addComments(ArrayList<Comment> comments) {
    if (null != comments && comments.size() > 0) {
      this.comments.addAll(comments);
      notifyDataSetChanged();
    }
  }

  public ArrayList<Comment> getHotComments() {
    return hotComments;
  }

  /**
   * Unlike setComments, this does not call notifyDataSetChanged, so the hot section appears only
   * after a later refresh, e.g. from setComments.
   */
  public void setHotComments(ArrayList<Comment> hotComments) {
    if (null != hotComments && hotComments.size() > 0) {
      this.hotComments = hotComments;
    }
  }

  @Override
  public int getCount() {
    // One extra row per header. With 5 comments and no hot ones the count is 5+1=6. With 3 hot
    // comments it is 5+3+2=10.
    if (hotComments.size() == 0) {
      return comments.size() + 1;
    } else {
      return comments.size() + hotComments.size() + 1 + 1;
    }
  }

  @Override
  public Object getItem(int position) {
    // The comment that getView shows at this position; null for the header rows.
    if (position == 0 || hotComments.size() > 0 && position == hotComments.size() + 1) {
      return null;
    }
    // With 3 hot comments, positions 1-3 map to hot indexes 0-2 and position 4 is the new header.
    // Position 5 maps to comments index 5-3-2=0. With no hot comments, position p maps to index
    // p-1.
    if (position <= hotComments.size()) {
      return hotComments.get(position - 1);
    }
    return comments.get(position - hotComments.size() - (hotComments.size() > 0 ? 2 : 1));
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = null;
    Comment comment = null;


    if (null == convertView) {
      holder = new Holder();
      convertView = inflater.inflate(R.layout.comment_list_item_layout, null);
      holder.userHeadImageView = (ImageView) convertView.findViewById(R.id.user_head);
      holder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
      holder.userDateTextView = (TextView) convertView.findViewById(R.id.user_date);
      holder.userScoreRatingBar = (RatingBar) convertView.findViewById(R.id.user_score);
      holder.commentContentTextView = (TextView) convertView.findViewById(R.id.comment_content);
      holder.commentHotLayout = (RelativeLayout) convertView.findViewById(R.id.hot_coment);
      holder.commentCountentLayout =
              (RelativeLayout) convertView.findViewById(R.id.comment_content_layout);
      holder.commentNewLayout = (RelativeLayout) convertView.findViewById(R.id.new_coment);
      holder.commentOtherContentTextView = (TextView) convertView.findViewById(R.id.comment_content_other);
      holder.goodNumberTextView = (TextView) convertView.findViewById(R.id.good_num_textview);
      convertView.setTag(holder);
    } else {

      holder = (Holder) convertView.getTag();
    }

    // Rows are recycled, so each branch sets all three sublayouts' visibility. Otherwise a header
    // could keep a former comment row's content visible.
    if (hotComments.size() == 0) {
      if (position == 0) {
        holder.commentCountentLayout.setVisibility(View.GONE);
        holder.commentHotLayout.setVisibility(View.GONE);
        holder.commentNewLayout.setVisibility(View.VISIBLE);
      } else {
        holder.commentCountentLayout.setVisibility(View.VISIBLE);
        holder.commentHotLayout.setVisibility(View.GONE);
        holder.commentNewLayout.setVisibility(View.GONE);

        comment = comments.get(position - 1);
        setHolderView(holder, comment);
      }
    } else if (hotComments.size() > 0) {
      if (position == 0) {
        holder.commentCountentLayout.setVisibility(View.GONE);
        holder.commentHotLayout.setVisibility(View.VISIBLE);
        holder.commentNewLayout.setVisibility(View.GONE);
      } else if (position == hotComments.size() + 1) {
        holder.commentCountentLayout.setVisibility(View.GONE);
        holder.commentHotLayout.setVisibility(View.GONE);
        holder.commentNewLayout.setVisibility(View.VISIBLE);
      } else if (position != hotComments.size() + 1) {
        holder.commentCountentLayout.setVisibility(View.VISIBLE);
        holder.commentHotLayout.setVisibility(View.GONE);
        holder.commentNewLayout.setVisibility(View.GONE);
        // Same mapping as getItem: with 3 hot comments, position 2 is hotComments[1] and position
        // 6 is comments[1].
        if (position < hotComments.size() + 1) {
          comment = hotComments.get(position - 1);
        } else if (position > hotComments.size() + 1) {
          comment = comments.get(position - hotComments.size() - 2);
        }
        setHolderView(holder, comment);
      }
    }

    return convertView;
  }

  /**
   * Fills a content row. Nothing happens for a null comment, so the views keep what they held
   * before.
   */
  private void setHolderView(Holder holder, final Comment comment) {
    if (null != comment) {
      holder.userScoreRatingBar.setRating(comment.score);
      holder.userNameTextView.setText(comment.passport.nickname);
      // The avatar comes from profile_url, then img_url, then the bundled user icon.
      if (!TextUtils.isEmpty(comment.passport.profile_url)) {
        Picasso.with(context).load(comment.passport.profile_url).into(holder.userHeadImageView);
      } else if (!TextUtils.isEmpty(comment.passport.img_url)) {
        Picasso.with(context).load(comment.passport.img_url).into(holder.userHeadImageView);
      } else {
        Picasso.with(context).load(R.drawable.icon_user).into(holder.userHeadImageView);
      }

      holder.commentContentTextView.setText(comment.content);
      // Only the first nested reply is shown, as "nickname : content".
      if (comment.comments != null && comment.comments.size() > 0) {
        holder.commentOtherContentTextView.setVisibility(View.VISIBLE);
        holder.commentOtherContentTextView.setText(comment.comments.get(0).passport.nickname
                + " : " + comment.comments.get(0).content);
      } else {
        holder.commentOtherContentTextView.setVisibility(View.GONE);
      }
      // Date(long) reads create_time as milliseconds since the epoch.
      holder.userDateTextView.setText(format.format(new Date(comment.create_time)));
      // Concatenating to a String avoids setText(int), which would treat the count as a resource
      // id.
      holder.goodNumberTextView.setText("" + comment.support_count);

      // The listener captures this row's comment and is replaced on every bind, so recycled rows
      // act on the comment they now show.
      holder.commentCountentLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // setup the action items
          QuickAction quickAction = new QuickAction(context);

          quickAction.addActionItem(addItem);
          quickAction.addActionItem(acceptItem);
          quickAction.mAnimateTrack(false);
          quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            public void onItemClick(QuickAction source, int pos, int actionId) {

              if (actionId == ID_HUI) {
                Intent intent = new Intent(context, MyEditCommentActivity.class);
                intent.putExtra("topic_id", topicId);
                // The editor gets the topic, the comment's id and its author's nickname so the new
                // comment can be posted as a reply.
                intent.putExtra("reply_id", comment.comment_id);
                intent.putExtra("reply_nick", comment.passport.nickname);
                context.startActivity(intent);
              } else if (actionId == ID_ZAN) {
                // Sends a support (DING) action for this comment within the adapter's topic.
                SelriTraApplication.cyanSdk.commentAction(topicId, comment.comment_id,
                        CyanSdk.CommentActionType.DING, new CyanRequestListener<CommentActionResp>() {

                  @Override
                  public void onRequestSucceeded(CommentActionResp data) {
                    Toast.makeText(context, R.string.support_success, Toast.LENGTH_SHORT)
                            .show();
                    // The count is raised locally rather than reloaded. notifyDataSetChanged
                    // redraws the row, and each accepted request adds one more.
                    comment.support_count = comment.support_count + 1;
                    notifyDataSetChanged();
                  }

                  @Override
                  public void onRequestFailed(CyanException e) {
                    // On failure only a toast appears; the count stays as it was.
                    Toast.makeText(context, R.string.support_faild, Toast.LENGTH_SHORT).show();

                  }
                });
              }
            }
          });
          // The popup is anchored to the tapped comment view.
          quickAction.show(v);
        }
      });
    }
  }

  class Holder {
    ImageView userHeadImageView;
    TextView userNameTextView;
    TextView userDateTextView;
    RatingBar userScoreRatingBar;
    TextView commentContentTextView;
    TextView commentOtherContentTextView;
    TextView goodNumberTextView;
    RelativeLayout commentHotLayout;
    RelativeLayout commentCountentLayout;
    RelativeLayout commentNewLayout;
  }
}
