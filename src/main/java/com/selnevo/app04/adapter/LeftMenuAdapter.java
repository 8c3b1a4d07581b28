/*
 * Shows topic titles for a side menu. In edit mode each row also gets a checkbox bound to the
 * topic's string flag isRSS. Checking or unchecking writes the flag back through the manager by
 * title and type id, and shows a toast. When the rss flag is false, unchecking also removes the
 * topic from the displayed list. setEdit and setTopics redraw, while setRss does not.
 */
package com.selnevo.app04.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.entity.Topic;

import java.util.ArrayList;

public class LeftMenuAdapter extends BaseAdapter {
	ArrayList<Topic> topics = new ArrayList<Topic>();
	Context context;
	LayoutInflater inflater;

	/*
	 * 是否显示choose
	 */
	boolean edit;
	/*
	 * 是否点的Rss
	 */
	private boolean rss;

	public boolean isRss() {
		return rss;
	}

	public void setRss(boolean rss) {
		this.rss = rss;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
		notifyDataSetChanged();
	}

	public LeftMenuAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<Topic> getTopics() {
		if (topics == null) {
			topics = new ArrayList<Topic>();
		}
		return topics;
	}

	public void setTopics(ArrayList<Topic> topics) {
		if (topics == null) {
			topics = new ArrayList<Topic>();
		}
		this.topics = topics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Topic getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Topic topic = topics.get(position);
		Holder hold;
		if (convertView == null) {
			hold = new Holder();
			convertView = inflater.inflate(R.layout.left_menu_item, null);
			hold.nameView = (TextView) convertView.findViewById(R.id.name);
			hold.showBox = (CheckBox) convertView.findViewById(R.id.show);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		if (isEdit()) {
			// The old listener is detached before setChecked. Otherwise, binding a recycled row
			// would fire the previous topic's listener and write a change nobody made.
			hold.showBox.setOnCheckedChangeListener(null);
			hold.showBox.setVisibility(View.VISIBLE);
			// Boolean.valueOf is true only for "true" in any case; null or any other text leaves
			// the box unchecked.
			hold.showBox.setChecked(Boolean.valueOf(topic.getIsRSS()));
			hold.showBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								topic.setIsRSS("true");
								SelriTraApplication.application.manager
										.updateTopic(topic.getTitle(),
												topic.getIsRSS(),
												topic.getTypeid());
								Toast.makeText(
										context,
										context.getString(
												R.string.rss_choose).replace(
												"$var", topic.getTitle()),
										Toast.LENGTH_SHORT).show();
							} else {
								topic.setIsRSS("false");
								// 如果当前的是频道显示，将当前频道删除
								if (!isRss()) {
									// Removes the topic from the very list passed to setTopics,
									// because that list is kept by reference.
									topics.remove(topic);
								}
								SelriTraApplication.application.manager
										.updateTopic(topic.getTitle(),
												topic.getIsRSS(),
												topic.getTypeid());
								Toast.makeText(
										context,
										context.getString(
												R.string.rss_cancle).replace(
												"$var", topic.getTitle()),
										Toast.LENGTH_SHORT).show();
							}
							// Redraws so a removed topic disappears and every box matches its
							// updated flag.
							notifyDataSetChanged();
						}
					});
		} else {
			// Clearing the listener keeps a hidden, recycled checkbox from writing to a topic.
			hold.showBox.setOnCheckedChangeListener(null);
			hold.showBox.setVisibility(View.GONE);
		}
		hold.nameView.setText(topic.getTitle());

		return convertView;
	}

	class Holder {
		TextView nameView;
		CheckBox showBox;
	}
}
