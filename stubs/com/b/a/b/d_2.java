// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (DisplayImageOptions).
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
