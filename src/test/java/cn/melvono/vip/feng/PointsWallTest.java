package cn.melvono.vip.feng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.melvono.vip.feng.business.facade.AdsManageApiFactory;
import cn.melvono.vip.feng.dao.impl.DbApiImpl;
import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.DevFuns;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;
import cn.melvono.vip.feng.util.DevJiFenService;
import cn.melvono.vip.feng.util.DevScoreUtil;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.vo.DevAdsVo;

import com.selnevo.app04.Host;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.BoardActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsWallTest {
	private Application app;
	private DevFuns wall;
	private ActivityController<DevFuns> wallController;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The SDK keeps its state in statics: start each test anew.
		Field instance = AdsManager.class.getDeclaredField("adsManager");
		instance.setAccessible(true);
		instance.set(null, null);
		GlobalState.dataMap = GlobalState.cacheMap = GlobalState.imageMap = null;
		// Lowered from the 20 that tearDown puts back, so the use-time claims in these tests can
		// complete.
		GlobalState.openTime = 2;
		Host.start(app);
	}

	@After
	public void tearDown() {
		// GlobalState is static: openTime is restored for the tests that follow.
		GlobalState.openTime = 20;
	}

	/** Waits up to 10 s for done, asking it once per turn (some conditions take what they see). */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// The condition is asked before any sleep, so one already true returns at once; 100 turns
		// of 100 ms give the 10 s limit.
		for (int i = 0; !done.call(); i++) {
			// Fails the test when the condition is still false after 100 sleeps, instead of
			// waiting forever.
			assertTrue(i < 100);
			Thread.sleep(100);
			// Runs what background threads posted to the main looper, so the UI changes they post
			// can happen.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the wall from the right menu's item 4, waits for its list, lets the placeholders come if asked. */
	private void openWall(boolean placeholders) throws Exception {
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		((ViewGroup) board.findViewById(R.id.right_frame).findViewById(R.id.right_menu)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records the started activity; the test builds the wall from that
		// intent.
		Intent intent = shadowOf(board).getNextStartedActivity();
		wall = (wallController = Robolectric.buildActivity(DevFuns.class, intent)).setup().get();
		// The list has no adapter at first; the wait ends once one is set.
		waitFor(() -> list().getExpandableListAdapter() != null);
		if (placeholders)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private ExpandableListView list() {
		// The wall's list has the plain id 90903; its score text, read in the tests, has 90902.
		return (ExpandableListView) wall.findViewById(90903);
	}

	/** The names in a group of the wall. */
	private String names(int group) {
		ExpandableListAdapter adapter = list().getExpandableListAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getChildrenCount(group); i++)
			names.append(((DevAdsVo) adapter.getChild(group, i)).getSoftName()).append(';');
		return names.toString();
	}

	/** Taps the action button of the row of that app in the group. */
	private void tap(int group, String name) {
		ExpandableListAdapter adapter = list().getExpandableListAdapter();
		for (int i = 0; i < adapter.getChildrenCount(group); i++)
			if (name.equals(((DevAdsVo) adapter.getChild(group, i)).getSoftName()))
				adapter.getChildView(group, i, false, null, list()).findViewById(4).performClick();
	}

	/** The system's part: the package is installed with its launcher screen, which is in front. */
	private void install(String pkg) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// An installed package alone can't be launched: its main activity and a launcher filter
		// are added as well.
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = main;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** The app's row is tapped again: it opens the app and starts the score service, run here. */
	private void openAndRunScoreService(String name, String pkg) throws Exception {
		// Cleared so the wait below finds only the service this tap starts.
		shadowOf(app).clearStartedServices();
		tap(0, name);
		assertEquals(pkg, shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
		// only peek while the task's thread may still add to Robolectric's (unsynchronised) list
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(DevJiFenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Robolectric records a started service but does not run it, so the service is created
		// here by hand.
		Robolectric.buildService(DevJiFenService.class).create();
	}

	/** Job 24: the wall's groups and score; a download through the service to the installer; the install recorded; the claim after 2 s in front. */
	@Test
	public void wallDownloadInstallAndScoreByUse() throws Exception {
		openWall(true);
		assertTrue(names(0).contains("Puzzle Garden;"));
		assertEquals("Tiny Tanks;", names(1));
		// Once the placeholders have come, an empty group shows one row with this text.
		assertEquals("暂无可以体验的应用;", names(2));
		assertEquals("100", ((TextView) wall.findViewById(90902)).getText().toString());

		tap(0, "Puzzle Garden");
		File apk = new File(Environment.getExternalStorageDirectory(), "download/1_Puzzle Garden.apk");
		Intent[] installer = new Intent[1];
		// The array carries the intent out of the lambda, whose captured locals must be
		// effectively final.
		waitFor(() -> (installer[0] = shadowOf(wall).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals(Uri.fromFile(apk), installer[0].getData());
		// Only the length is compared with the stub file, not the bytes.
		assertEquals(new File("stubs/data/files/ad_app_1.apk").length(), apk.length());

		install("com.demo.puzzlegarden");
		// The package-added broadcast is sent by hand; installing through the shadow sends none.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.puzzlegarden")));
		waitFor(() -> GlobalState.cacheMap.containsKey("com.demo.puzzlegarden"));
		// Exactly one row of the store has intall_state 1 after this one install.
		assertEquals(1, AdsManageApiFactory.getAdsManage(app).select("intall_state=?", new String[] { "1" }).size());

		// The rate is set before the claim; the score then goes from 100 to 140 and the toast
		// names the 40 added.
		DevScoreUtil.getInstance(app).setScoreConvertionRate(app, 2);
		openAndRunScoreService("Puzzle Garden", "com.demo.puzzlegarden");
		waitFor(() -> DevScoreUtil.getInstance(app).getScore(app) == 140);
		waitFor(() -> "onDevSucceed:40".equals(ShadowToast.getTextOfLatestToast()));
		// After the claim the app leaves group 0 and takes the placeholder's place in group 2.
		assertEquals("Puzzle Garden;", names(2));
		assertFalse(names(0).contains("Puzzle Garden;"));
		assertEquals("140", ((TextView) wall.findViewById(90902)).getText().toString());
	}

	/** Before its placeholder comes, the group of the apps used before is empty: the app still moves there. */
	@Test
	public void anAppScoredByUseMovesIntoAnEmptyGroup() throws Exception {
		openWall(false);
		// Without the 3 s idle no placeholder has come, so group 2 is empty.
		assertEquals("", names(2));
		tap(0, "Puzzle Garden");
		waitFor(() -> shadowOf(wall).getNextStartedActivity() != null);
		install("com.demo.puzzlegarden");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.puzzlegarden")));
		waitFor(() -> GlobalState.cacheMap.containsKey("com.demo.puzzlegarden"));
		openAndRunScoreService("Puzzle Garden", "com.demo.puzzlegarden");
		waitFor(() -> "Puzzle Garden;".equals(names(2)));
		assertFalse(names(0).contains("Puzzle Garden;"));
	}

	/** A wall that was left hears no more of installs and score. */
	@Test
	public void aLeftWallIsNoLongerTold() throws Exception {
		openWall(true);
		// A destroyed wall must no longer listen: the score change and install event below leave
		// its text at 100.
		wallController.pause().stop().destroy();
		DevScoreUtil.getInstance(app).addScore(app, 10);
		AdEventDispatcher.instance.notifyPackageInstalled("com.demo.puzzlegarden", 0, 2, true);
		// Runs what was posted to the main thread, so a wall still listening would have updated by
		// now.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100", ((TextView) wall.findViewById(90902)).getText().toString());
	}

	/** The install store answers no rows and a failed insert, not a crash, when its database can't be opened. */
	@Test
	public void aStoreWithoutItsDatabaseAnswersNullAndFalse() {
		DbApiImpl store = DbApiImpl.getInstance(null); // no context: the database can't be opened
		try {
			assertNull(store.select(null, null));
			assertFalse(store.insert(new DevAdsVo()));
		} finally {
			// getInstance is called again with the app, so the store later tests get can open its
			// database.
			DbApiImpl.getInstance(app);
		}
	}

	/** A refused download id shows the server's message and downloads nothing; a refused claim reaches onDevFailed. */
	@Test
	public void refusedDownloadAndRefusedClaim() throws Exception {
		openWall(true);
		tap(0, "Pocket Chef");
		// The server refuses this download with this message; nothing is queued and no file is
		// written.
		waitFor(() -> "此设备已安装过此应用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(GlobalState.dataMap.containsKey("com.demo.pocketchef"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/4_Pocket Chef.apk").exists());

		install("com.demo.wordquest");
		openAndRunScoreService("Word Quest", "com.demo.wordquest");
		waitFor(() -> "onDevFail:试玩时间不足，未获得积分".equals(ShadowToast.getTextOfLatestToast()));
		// The refused claim leaves the score at the 100 it started with.
		assertEquals(100, DevScoreUtil.getInstance(app).getScore(app));
	}
}
