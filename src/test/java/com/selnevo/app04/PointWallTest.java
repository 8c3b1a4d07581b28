/*
 * Checks PointWallActivity: it opens with 20 rows from its adapter, each row built with a download
 * control, a hidden right title button and a left one that finishes the screen. The second test
 * counts the adapter's change notifications after the screen is destroyed and a GET_AD_CONTENT
 * broadcast is sent, which must be none.
 */
package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.selnevo.app04.activity.PointWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PointWallTest {
	@Before
	public void start() {
		Host.start(RuntimeEnvironment.getApplication());
	}

	/** Job 21: the app's own wall screen opens with its rows; the title's back button finishes it. */
	@Test
	public void opensWithRowsAndBackFinishes() {
		PointWallActivity activity = Robolectric.buildActivity(PointWallActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.ad_list);
		assertEquals(20, list.getAdapter().getCount());
		// A row built with no convertView has the mf_down_app control.
		assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.mf_down_app));
		assertEquals(View.GONE, activity.findViewById(R.id.title_btn_right).getVisibility());
		activity.findViewById(R.id.title_btn_left).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aClosedWallNoLongerRefreshesItsList() {
		ActivityController<PointWallActivity> wall = Robolectric.buildActivity(PointWallActivity.class).setup();
		// A one-element array lets the anonymous observer count change calls.
		int[] changes = new int[1];
		((ListView) wall.get().findViewById(R.id.ad_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		wall.pause().stop().destroy();
		// The broadcast goes out after destroy, and the looper is drained so any receiver still
		// registered would run before the count is read.
		LocalBroadcastManager.getInstance(wall.get()).sendBroadcast(new Intent(PointWallActivity.GET_AD_CONTENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, changes[0]);
	}
}
