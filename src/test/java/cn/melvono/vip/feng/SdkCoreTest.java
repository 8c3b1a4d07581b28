/*
 * Robolectric tests of the ad SDK's core: the argument checks and stored values of
 * AdsManager.init, the channel overload, adding and subtracting score, the interactive banner on a
 * reading screen, failure reporting, and the common fields sent with a request. Before each test,
 * setUp clears the manager singleton and GlobalState.dataMap, then calls Host.start, so no test
 * sees another's manager. Asynchronous results are polled with waitFor, which runs pending
 * main-looper work between checks.
 */
package cn.melvono.vip.feng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.business.facade.DataLoader;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.view.InteractiveAdsView;
import cn.melvono.vip.feng.util.DevScoreUtil;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.TokenManager;

import com.selnevo.app04.Host;
import com.selnevo.app04.R;
import com.selnevo.app04.activity.NewsPictureActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The manager is a process-wide singleton keeping its first context: start each test anew.
		Field instance = AdsManager.class.getDeclaredField("adsManager");
		instance.setAccessible(true);
		// A null field makes the next getAdsManager call build a new manager for this test's
		// application.
		instance.set(null, null);
		GlobalState.dataMap = null;
		Host.start(app);
	}

	/**
	 * Polls up to 300 times, 100 ms apart (about 30 s), idling the main looper each time. It never
	 * fails by itself: if time runs out it just returns, and the caller's own assertion reports
	 * the result.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void initRefusesBadArgumentsAndSetsUnitDefaultScoreOnceAndRate() {
		// The stored values are read back: the unit "金币", the default score 100, and the rate 2.5
		// through both rate getters.
		AdsManager ads = AdsManager.getAdsManager(app).init("app04", "muamyi", "金币", 2.5F, 100);
		DevScoreUtil score = DevScoreUtil.getInstance(app);
		assertEquals("金币", ads.getScoreUnit());
		assertEquals(100, ads.getScore());
		assertEquals(2.5F, score.getScoreRate(app), 0);
		assertEquals(2.5F, score.getRate(app), 0);
		// Each row breaks exactly one argument: a null or blank first string, a null second, an
		// empty unit, a negative rate or a negative default score. Every row must throw
		// IllegalArgumentException, and the checks at 590–591 show the earlier values survive.
		Object[][] bad = { { null, "p", "u", 1F, 1 }, { " ", "p", "u", 1F, 1 }, { "k", null, "u", 1F, 1 },
				{ "k", "p", "", 1F, 1 }, { "k", "p", "u", -1F, 1 }, { "k", "p", "u", 1F, -1 } };
		for (Object[] a : bad) {
			try {
				ads.init((String) a[0], (String) a[1], (String) a[2], (Float) a[3], (Integer) a[4]);
				fail("accepted " + java.util.Arrays.toString(a));
			} catch (IllegalArgumentException expected) {
			}
		}
		assertEquals("金币", score.getScoreText(app));
		assertEquals(2.5F, score.getScoreConvertionRate(app), 0);
		// The second valid init changes the unit. The score stays 100 rather than 300 because the
		// default score is applied only once. A rate of 0 is read back as 1.
		ads.init("app04", "muamyi", "点数", 0F, 300);
		assertEquals("点数", ads.getScoreUnit());
		assertEquals(100, ads.getScore());
		assertEquals(1F, score.getRate(app), 0);
	}

	@Test
	public void initWithAChannelIdSetsTheChannel() {
		// This overload takes an extra channel argument; passing null stores "" as the channel.
		AdsManager ads = AdsManager.getAdsManager(app).init("app04", "muamyi", "ch9", "金币", 1, 100);
		assertEquals("ch9", GlobalState.channel);
		ads.init("app04", "muamyi", null, "金币", 1, 100);
		assertEquals("", GlobalState.channel);
	}

	@Test
	public void addAndMinusChangeTheScoreAndTooLargeAMinusIsRefused() {
		AdsManager ads = AdsManager.getAdsManager(app).init("app04", "muamyi", "金币", 1, 100);
		// Worked numbers: 100 + 20 − 50 = 70. Subtracting 71 would go below zero, so it is refused
		// and the score stays 70.
		assertTrue(ads.addScore(20));
		assertTrue(ads.minusScore(50));
		assertEquals(70, ads.getScore());
		assertFalse(ads.minusScore(71));
		assertEquals(70, ads.getScore());
	}

	@Test
	public void aReadingScreenShowsTheInteractiveAdsAndATapStartsADownload() throws Exception {
		NewsPictureActivity screen = Robolectric.buildActivity(NewsPictureActivity.class).setup().get();
		final LinearLayout container = (LinearLayout) screen.findViewById(R.id.ad_container);
		waitFor(() -> container.getChildCount() > 0);
		InteractiveAdsView banner = (InteractiveAdsView) container.getChildAt(0);
		assertEquals(5, banner.getChildCount());
		assertEquals(100, AdsManager.getAdsManager(screen).getScore()); // AdUtil's init gave the default score
		final ImageView first = (ImageView) banner.getChildAt(0);
		// the stand-in's 480 px banner replaces the 32 px loading icon
		waitFor(() -> first.getDrawable().getIntrinsicWidth() == 480);
		assertEquals(480, first.getDrawable().getIntrinsicWidth());
		// Clicking the first image queues a download, which shows up as its package key in
		// GlobalState.dataMap.
		first.performClick();
		waitFor(() -> GlobalState.dataMap.containsKey("com.demo.puzzlegarden"));
		assertTrue(GlobalState.dataMap.containsKey("com.demo.puzzlegarden"));
	}

	@Test
	public void aNullAnswerReportsFailure() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A key the ad server does not know gets "Null".
		AdsManager ads = AdsManager.getAdsManager(activity).init("unknown", "muamyi", "金币", 1, 100);
		final String[] result = { null };
		ads.loadInteractiveAds(activity, new LinearLayout(activity), new LoadAdsStatusInterface() {
			public void loadAdsSuccess(Object ads) {
				result[0] = "success";
			}

			public void loadAdsFail() {
				result[0] = "fail";
			}
		});
		// Whichever callback runs first sets result[0]; the test then requires it to be the
		// failure callback.
		waitFor(() -> result[0] != null);
		assertEquals("fail", result[0]);
	}

	@Test
	public void aRequestCarriesTheCommonFields() throws Exception {
		final Map<String, String> form = new HashMap<>();
		// Port 0 lets the system choose a free port. The handler splits the URL-encoded body into
		// the form map and answers with "{}", whose two bytes match the declared length.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		try {
			AdsManager.getAdsManager(app).init("app04", "muamyi", "金币", 1, 100);
			// The form is read only after server.stop, so these checks need the request to have
			// reached the handler by the time loadData returns.
			DataLoader.getAsyncRequest().loadData(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/download",
					new String[] { "appid" }, new String[] { "3" }, null);
		} finally {
			server.stop(0);
		}
		// Besides the appid passed in, the request must carry the init's first argument as uid, a
		// non-empty token equal to TokenManager's, the package name and the SDK level.
		assertEquals("3", form.get("appid"));
		assertEquals("app04", form.get("uid"));
		assertEquals(TokenManager.getInstance().getToken(), form.get("token"));
		assertFalse(form.get("token").isEmpty());
		assertEquals(app.getPackageName(), form.get("xpackagename"));
		assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), form.get("xsdkversion"));
		// For these device fields only their presence is checked, not their values.
		for (String name : new String[] { "ximei", "xwifimac", "xnettype", "xoperators", "xphonemodel", "xversionname",
				"xversioncode", "player_id" })
			assertTrue(name, form.containsKey(name));
	}
}
