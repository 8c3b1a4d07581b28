/*
 * Fragment base class that sends an app-view hit to the application's Google Analytics tracker
 * each time a subclass fragment starts.
 */
package com.selnevo.app04.fragment;

import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.selnevo.app04.SelriTraApplication;

public class BaseFragment extends Fragment {
	@Override
	public void onStart() {
		super.onStart();
		Tracker t = SelriTraApplication.getGaTracker();

		t.send(MapBuilder.createAppView().build());
	}

}
