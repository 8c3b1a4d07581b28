package com.selnevo.app04.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter whose rows can be replaced (setData) or extended page by page (addData).
 */
public abstract class BaseContentAdapter extends BaseAdapter {
	public abstract ArrayList<?> getData();

	/**
	 * Replaces all rows with the given list.
	 */
	public abstract void setData(ArrayList<?> data);

	/**
	 * Appends the next page after the current rows.
	 */
	public abstract void addData(ArrayList<?> data);
}
