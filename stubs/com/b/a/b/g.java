// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (ImageLoaderConfiguration).
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.Executor;

public class g {
	final ImageLoaderConfiguration configuration;
	final Executor executor;

	g(ImageLoaderConfiguration configuration, Executor executor) {
		this.configuration = configuration;
		this.executor = executor;
	}
}
