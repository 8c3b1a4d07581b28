package com.selnevo.app04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.selnevo.app04.activity.PointWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointWallTest {

	/** Job 21: the app's own wall screen opens with its rows; the title's back button finishes it. */
	@Test
	public void opensWithRowsAndBackFinishes() {
		PointWallActivity activity = Robolectric.buildActivity(PointWallActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.ad_list);
		assertEquals(20, list.getAdapter().getCount());
		assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.mf_down_app));
		assertEquals(View.GONE, activity.findViewById(R.id.title_btn_right).getVisibility());
		activity.findViewById(R.id.title_btn_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
