package com.selnevo.app04.widget.actionview;

import android.graphics.drawable.Drawable;

/**
 * One action of a QuickAction popup: its id (given back on a click), title and icon (may be null).
 */
public class ActionItem {
	/**
	 * Package-private so that QuickAction reads these fields directly.
	 */
	int actionId;
	String title;
	Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
