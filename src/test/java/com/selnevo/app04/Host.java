package com.selnevo.app04;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.sevensdk.ge.service.DownService;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The system's part in the tests: the stand-in server runs, and binding the ad SDK's download service hands over its binder. */
public class Host {
	public static void start(Application app) {
		// Tests build their URLs from this same base string.
		StubServer.start(app.getString(R.string.base_url_sting));
		// Registers the service's own binder, so a bindService for it from any screen under test
		// connects to a live service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.buildService(DownService.class).create().get().onBind(null));
	}
}
