// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (FadeInBitmapDisplayer's animation).
package com.b.a.b.c;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b {

	/** FadeInBitmapDisplayer.animate(view, durationMillis) */
	public static void a(View view, int durationMillis) {
		FadeInBitmapDisplayer.animate(view, durationMillis);
	}
}
