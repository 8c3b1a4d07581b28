package cn.melvono.vip.feng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.DevFuns;
import cn.melvono.vip.feng.ui.MainActivity;
import cn.melvono.vip.feng.ui.RouleActivity;
import cn.melvono.vip.feng.ui.view.DevTurnplate;
import cn.melvono.vip.feng.ui.view.InteractiveAdsView;
import cn.melvono.vip.feng.ui.view.MiniAdsView;
import cn.melvono.vip.feng.ui.view.MoreCustomAdsView;
import cn.melvono.vip.feng.ui.view.SingleCustomAdsView;
import cn.melvono.vip.feng.ui.view.TableScreenAdsView;
import cn.melvono.vip.feng.util.AnimationHolder;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.vo.DevAdsVo;

import com.selnevo.app04.Host;
import com.selnevo.app04.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkDemoTest {
	private static final String REMIND = "恭喜你此次下载可以获得积分";
	private MainActivity demo;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The SDK keeps its state in statics: start each test anew.
		Field instance = AdsManager.class.getDeclaredField("adsManager");
		instance.setAccessible(true);
		instance.set(null, null);
		GlobalState.dataMap = GlobalState.cacheMap = GlobalState.imageMap = null;
		// Set by the views when they show; cleared so the waits below see only this test's values.
		TableScreenAdsView.latest = null;
		DevTurnplate.showList = null;
		Host.start(app);
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Asks once before any sleep; a condition still false after 100 turns of 100 ms fails the
		// test.
		boolean ok = done.call();
		for (int i = 0; i < 100 && !ok; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			ok = done.call();
		}
		assertTrue(ok);
	}

	private void click(int id) {
		demo.findViewById(id).performClick();
		// Idles the main looper so what the click posted has run before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup container(int id) {
		return (ViewGroup) demo.findViewById(id);
	}

	/** Taps an ad's row, waits till its download is queued, and tells whether the remind toast came. */
	private boolean downloadReminds(View row) throws Exception {
		ShadowToast.reset();
		row.performClick();
		// The row's tag holds its DevAdsVo; the wait ends once its package is in dataMap.
		waitFor(() -> GlobalState.dataMap.containsKey(((DevAdsVo) row.getTag()).getSoftPack()));
		// the toast is posted from the download thread right after the queueing
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.showedToast(REMIND);
	}

	/** Job 25: the demo screen's ad, score, animation and wall buttons. */
	@Test
	public void demoButtonsLoadAdsChangeScoreAndOpenTheWall() throws Exception {
		click(R.id.mini_ads_button);
		waitFor(() -> container(R.color.main_bottom).getChildCount() > 0);
		assertEquals(10, ((MiniAdsView) container(R.color.main_bottom).getChildAt(0)).getChildCount());
		click(R.id.add_interactive_ads_button);
		waitFor(() -> container(R.id.interactive_ads_container).getChildCount() > 0);
		assertEquals(5, ((InteractiveAdsView) container(R.id.interactive_ads_container).getChildAt(0)).getChildCount());

		click(R.id.more_custom_ads_button);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoreCustomAdsView);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("自定义多项广告数目:7", ShadowToast.getTextOfLatestToast());
		click(R.id.single_custom_ads_button);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleCustomAdsView);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		click(R.color.viewfinder_laser);
		// 310 after the first button, 300 after the second: the second undoes the first's change
		// of 10.
		assertEquals("310", ShadowToast.getTextOfLatestToast());
		click(R.color.viewfinder_mask);
		assertEquals("300", ShadowToast.getTextOfLatestToast());

		click(R.id.change_mini_anim_button);
		// Two clicks move the mini animation to the left-right kind, and the button's label
		// follows.
		click(R.id.change_mini_anim_button);
		assertEquals("迷你广告动画(左右)", ((Button) demo.findViewById(R.id.change_mini_anim_button)).getText().toString());
		assertEquals(AdsManager.ADS_ANIMI_LEFT, AnimationHolder.miniAnimType);
		click(R.id.points_wall_button);
		assertEquals(DevFuns.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
	}

	/** The remind and wall switches decide whether a download that earns points says so. */
	@Test
	public void remindAndWallSwitchesChangeTheDownloadNotice() throws Exception {
		click(R.id.mini_ads_button);
		waitFor(() -> container(R.color.main_bottom).getChildCount() > 0);
		ViewGroup mini = (ViewGroup) container(R.color.main_bottom).getChildAt(0);
		// Each check taps a different row, so each starts a new download rather than one already
		// queued.
		assertTrue(downloadReminds(mini.getChildAt(0)));
		click(R.color.news_bottom);
		assertFalse(downloadReminds(mini.getChildAt(1)));
		click(R.color.possible_result_points);
		click(R.color.menu_text_color);
		assertFalse(downloadReminds(mini.getChildAt(2)));
		click(R.color.right_menu_line2);
		assertTrue(downloadReminds(mini.getChildAt(4)));
	}

	/** Five minutes after two downloads end uninstalled, both ads may be downloaded again. */
	@Test
	public void finishedDownloadsAreEachFreedAfterFiveMinutes() throws Exception {
		click(R.id.mini_ads_button);
		waitFor(() -> container(R.color.main_bottom).getChildCount() > 0);
		ViewGroup mini = (ViewGroup) container(R.color.main_bottom).getChildAt(0);
		String first = ((DevAdsVo) mini.getChildAt(0).getTag()).getSoftPack();
		String second = ((DevAdsVo) mini.getChildAt(1).getTag()).getSoftPack();
		mini.getChildAt(0).performClick();
		mini.getChildAt(1).performClick();
		int[] installers = { 0 };
		// getNextStartedActivity consumes what it returns, so the counter adds up the two
		// installer starts over the turns.
		waitFor(() -> (installers[0] += shadowOf(demo).getNextStartedActivity() != null ? 1 : 0) == 2);
		// the cleanup is posted from the download thread right after the installer
		Thread.sleep(300);
		// idleFor moves the looper clock 5 minutes on, running the cleanups posted for both
		// downloads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertFalse(GlobalState.dataMap.containsKey(first));
		assertFalse(GlobalState.dataMap.containsKey(second));
	}

	/** Interstitial: a show before a load shows nothing; after a load it shows 2 s later; close dismisses it. */
	@Test
	public void interstitialShowsAfterLoadAndDelayAndCloses() throws Exception {
		click(R.id.show_table_ads_button);
		// A show before any load builds nothing.
		assertNull(TableScreenAdsView.latest);
		click(R.id.load_table_ads_button);
		waitFor(() -> {
			// Show is tapped each turn; it builds the view only once the load has finished.
			click(R.id.show_table_ads_button);
			return TableScreenAdsView.latest != null;
		});
		// Right after the show the view exists but is not yet showing; it shows after its delay.
		assertFalse(TableScreenAdsView.latest.isShowing());
		waitFor(() -> TableScreenAdsView.latest.isShowing());
		click(R.id.close_table_ads_button);
		assertFalse(TableScreenAdsView.latest.isShowing());
	}

	/** Shown with no delay, the loaded interstitial shows at once. */
	@Test
	public void interstitialWithNoDelayShowsAtOnce() throws Exception {
		click(R.id.load_table_ads_button);
		waitFor(() -> {
			// With a delay of 0 the view shows at once, so no idle is needed before the assert.
			AdsManager.getAdsManager(demo).showTableScreenAds(0);
			return TableScreenAdsView.latest != null;
		});
		assertTrue(TableScreenAdsView.latest.isShowing());
	}

	/** Job 26: the roulette's icon opens the wheel of the server's ads; a tap on an ad starts its download. */
	@Test
	public void rouletteOpensTheWheelAndAnAdTapDownloads() throws Exception {
		DevTurnplate wheel = openWheel();
		assertEquals(8, DevTurnplate.showList.size());
		Canvas canvas = new Canvas();
		wheel.draw(canvas);
		// The floating icon (48 px x 1.2) sits at the left edge, mid-height (470 / 2): tap it.
		touch(wheel, 58, 235 + 58);
		wheel.draw(canvas);
		tapThirdAdAndAwaitItsDownload(wheel, 235);
	}

	/** The icon dragged 100 px up only moves; a tap on it there opens the wheel there. */
	@Test
	public void rouletteIconDraggedUpMovesWithoutOpening() throws Exception {
		DevTurnplate wheel = openWheel();
		Canvas canvas = new Canvas();
		wheel.draw(canvas);
		// Down, a 100 px move up, and up at the moved spot make a drag, which moves the icon
		// without opening the wheel.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 58, 235 + 58, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 58, 135 + 58, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 58, 135 + 58, 0));
		wheel.draw(canvas);
		// The tap now hits the icon at its new height, 135 + 58.
		touch(wheel, 58, 135 + 58);
		wheel.draw(canvas);
		tapThirdAdAndAwaitItsDownload(wheel, 135);
	}

	/** Opens the roulette from the demo and waits for the server's ads. */
	private DevTurnplate openWheel() throws Exception {
		click(R.id.roule_button);
		Intent intent = shadowOf(demo).getNextStartedActivity();
		assertEquals(RouleActivity.class.getName(), intent.getComponent().getClassName());
		RouleActivity roule = Robolectric.buildActivity(RouleActivity.class, intent).setup().get();
		DevTurnplate wheel = (DevTurnplate) ((RelativeLayout) roule.findViewById(R.id.turnplate_container)).getChildAt(0);
		waitFor(() -> DevTurnplate.showList != null);
		return wheel;
	}

	/**
	 * The open wheel's centre is (20, centreY), its icons 90 px out from 285 degrees on, 45 apart:
	 * the third (15 degrees) is tapped, and its download starts.
	 */
	private void tapThirdAdAndAwaitItsDownload(DevTurnplate wheel, float centreY) throws Exception {
		// From 285 degrees in steps of 45, the third icon sits at 285 + 2 × 45 = 375, that is 15
		// degrees.
		double angle = Math.toRadians(15);
		touch(wheel, (float) (10 + 90 * Math.cos(angle)), (float) (centreY - 10 + 90 * Math.sin(angle)));
		// Index 2 of showList is the third ad, the one whose icon is tapped.
		String pkg = ((DevAdsVo) DevTurnplate.showList.get(2)).getSoftPack();
		// dataMap was nulled in setUp and may still be null before a download, so it is checked
		// first.
		waitFor(() -> GlobalState.dataMap != null && GlobalState.dataMap.containsKey(pkg));
	}

	private static void touch(View view, float x, float y) {
		// A down and an up at the same point make a tap, not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}
}
