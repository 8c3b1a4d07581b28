package com.selnevo.app04.widget.myslidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A FragmentActivity laid out on a SlidingMenu: setContentView fills the sliding content and
 * setBehindContentView the left menu behind it.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		// super.setContentView puts the SlidingMenu into the window. The override below would
		// instead put a view into the SlidingMenu.
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Only works after onCreate, which creates mSlidingMenu. The layout is inflated against
		// the menu for its layout params but is not attached, because setContent adds it.
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
