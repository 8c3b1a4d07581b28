/*
 * Robolectric test of the floating ad icon. It starts the stub server at the base URL, runs ad
 * setup, asks SelriTraApplication to start the icon service, and then drives FloatADService's
 * lifecycle by hand with the captured intent. The icon and the panel are found among the views
 * added to the shadow window manager. It checks that the icon hides and shows, that a click opens
 * a panel whose list and pager fill, and that clicking a row puts a DevAdsVo with that row's name
 * into GlobalState.dataMap. It then checks that closing the service removes both windows.
 */
package com.selritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.vo.DevAdsVo;

import com.selnevo.app04.R;
import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.util.AdUtil;
import com.selritra.service.FloatADService;
import com.selritra.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {

	@Test
	public void iconHidesShowsOpensThePanelAndCloses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StubServer.start(app.getString(R.string.base_url_sting));
		new AdUtil(Robolectric.buildActivity(Activity.class).get()).initAd();
		// Clears earlier records so the next started service is the one requested by
		// startIconService.
		shadowOf(app).clearStartedServices();
		SelriTraApplication.startIconService();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(FloatADService.class.getName(), start.getComponent().getClassName());
		// Robolectric only records started services, so create and startCommand are run here with
		// the captured intent.
		ServiceController<FloatADService> service = Robolectric.buildService(FloatADService.class, start).create()
				.startCommand(0, 0);
		View icon = window(ImageView.class);
		assertEquals(View.VISIBLE, icon.getVisibility());
		SelriTraApplication.setShowIcon(false);
		assertEquals(View.GONE, icon.getVisibility());
		SelriTraApplication.setShowIcon(true);
		assertEquals(View.VISIBLE, icon.getVisibility());

		icon.performClick();
		View panel = window(android.widget.LinearLayout.class);
		ViewPager pager = panel.findViewById(R.id.mf_ad_pager);
		ListView list = panel.findViewById(R.id.mf_ad_list);
		// Polls up to 50 times at 100 ms until both the list and the pager have items, idling the
		// main looper so their results are delivered.
		for (int i = 0; i < 50 && (list.getCount() == 0 || pager.getAdapter().getCount() == 0); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(pager.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		String name = ((TextView) row.findViewById(R.id.mf_app_name)).getText().toString();
		// A row still showing the no-title text would mean its data never arrived.
		assertFalse(name.equals(app.getString(R.string.mf_no_title)));
		row.performClick();
		DevAdsVo started = null;
		// Polls dataMap until an entry with the clicked row's name appears, or five seconds pass.
		for (int i = 0; i < 50 && started == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			if (GlobalState.dataMap != null)
				for (Object vo : GlobalState.dataMap.values())
					if (name.equals(((DevAdsVo) vo).getSoftName()))
						started = (DevAdsVo) vo;
		}
		assertTrue(started != null);

		// The stop request is only recorded, so destroy is called by hand to remove the windows.
		Utils.closeFloatADService();
		assertEquals(FloatADService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertFalse(windows().contains(icon));
		assertFalse(windows().contains(panel));
	}

	static List<View> windows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Views currently added to the window manager, in the order they were added.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	static View window(Class<?> type) {
		List<View> views = windows();
		// Searching from the end returns the most recently added window of the type.
		for (int i = views.size() - 1; i >= 0; i--)
			if (type.isInstance(views.get(i)))
				return views.get(i);
		throw new AssertionError("no window of " + type);
	}
}
