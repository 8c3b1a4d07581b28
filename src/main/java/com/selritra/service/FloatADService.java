package com.selritra.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.selritra.adapter.AdListAdapter;
import com.selritra.adapter.MAdPagerAdapter;
import com.selritra.utils.AdUtilsNew;
import com.selritra.utils.ResourceUtils;

/**
 * 全局悬浮广告层: a floating icon over the app, added through the WindowManager. A tap opens the
 * panel with the big ads in a pager and the small ads in a list; its close button removes it.
 * setShowIcon hides and shows the icon of the running service; stopping the service removes both.
 */
public class FloatADService extends Service {
	/** The running service, null when none runs. */
	static FloatADService service;

	WindowManager windowManager;
	ImageView icon;
	View panel;

	/**
	 * Does nothing while no service runs. GONE only hides the icon; it stays in the window until
	 * the service stops.
	 */
	public static void setShowIcon(boolean show) {
		if (service != null) {
			service.icon.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		icon = new ImageView(this);
		icon.setImageResource(ResourceUtils.getIdByName(this, "drawable",
				"mf_float_icon"));
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel();
			}
		});
		// The icon's window wraps its content; the panel below gets a full-size window instead.
		windowManager.addView(icon, params(WindowManager.LayoutParams.WRAP_CONTENT));
	}

	/** Opens the panel once and loads the ads into its adapters. */
	void showPanel() {
		// A tap while the panel is open does nothing, so only one panel window is ever added.
		if (panel != null) {
			return;
		}
		panel = LayoutInflater.from(this).inflate(
				ResourceUtils.getIdByName(this, "layout", "mf_float_panel"), null);
		// Each opening gets a new AdUtilsNew, so ads load afresh and both adapters look ads up in
		// the same lists.
		AdUtilsNew utilsNew = new AdUtilsNew(this);
		MAdPagerAdapter pagerAdapter = new MAdPagerAdapter(this, utilsNew);
		AdListAdapter listAdapter = new AdListAdapter(this, utilsNew);
		((ViewPager) panel.findViewById(ResourceUtils.getIdByName(this, "id",
				"mf_ad_pager"))).setAdapter(pagerAdapter);
		((ListView) panel.findViewById(ResourceUtils.getIdByName(this, "id",
				"mf_ad_list"))).setAdapter(listAdapter);
		panel.findViewById(ResourceUtils.getIdByName(this, "id", "mf_close"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						windowManager.removeView(panel);
						// Cleared so the next tap opens a new panel and onDestroy does not remove
						// a view already removed.
						panel = null;
					}
				});
		// The panel is in the window before the ads are asked for; the adapters get their beans
		// whenever the callbacks come.
		windowManager.addView(panel, params(WindowManager.LayoutParams.MATCH_PARENT));
		utilsNew.loadAds(pagerAdapter, listAdapter);
	}

	/** Overlay window parameters; the app below keeps the keys. */
	WindowManager.LayoutParams params(int size) {
		// From Android O apps may not use TYPE_PHONE for overlays, so the type is picked by SDK
		// version; both need the overlay permission.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Both windows sit at the left edge, centred vertically.
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		return params;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The icon is always added in onCreate, so it is always removed; the panel only while it
		// is open.
		windowManager.removeView(icon);
		if (panel != null) {
			windowManager.removeView(panel);
		}
		// Cleared last, so setShowIcon no longer reaches views that left the window.
		service = null;
	}
}
