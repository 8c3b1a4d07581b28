package com.selnevo.app04;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selnevo.app04.activity.QuitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server, launches the app from its launcher
 * intent and follows it screen by screen, printing each screen and saving a screenshot of it
 * under target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.start(RuntimeEnvironment.getApplication());
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher intent is given to QuitActivity, which becomes screen 0.
		Activity activity = show(Robolectric.buildActivity(QuitActivity.class, intent).setup().get(), 0);
		// Follows screens until one starts nothing within 8 s. asSubclass throws if the started
		// class is not an Activity.
		for (int i = 1; (intent = waitForNext(activity)) != null; i++)
			activity = show((Activity) Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get(), i);
	}

	/** Waits up to 8 s for the screen to start the next one, running what was posted meanwhile. */
	private static Intent waitForNext(Activity activity) throws InterruptedException {
		// 80 tries × 100 ms = 8 s.
		for (int i = 0; i < 80; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Started intents without a component are skipped.
			if (next != null && next.getComponent() != null)
				return next;
			Thread.sleep(100);
		}
		return null;
	}

	private static Activity show(Activity activity, int index) throws Exception {
		// 30 × 100 ms = 3 s before capturing.
		for (int i = 0; i < 30; i++) { // let the screen's network work arrive
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View view = activity.getWindow().getDecorView();
		String name = activity.getClass().getSimpleName();
		// A view with zero width has not been laid out, and createBitmap rejects a zero size. Such
		// a screen is only printed.
		if (view.getWidth() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			// The target directory must exist, or FileOutputStream throws. The index keeps
			// repeated screens of the same class from overwriting each other.
			try (FileOutputStream out = new FileOutputStream("target/screen-" + index + "-" + name + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("Screen " + index + ": " + name);
		return activity;
	}
}
