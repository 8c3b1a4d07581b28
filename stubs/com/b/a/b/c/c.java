// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (FadeInBitmapDisplayer: the callers give milliseconds).
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class c extends FadeInBitmapDisplayer {

	public c(int durationMillis) {
		super(durationMillis);
	}
}
