// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (DisplayImageOptions.Builder).
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** showImageOnLoading(resId) */
	public e_2 a(int resId) {
		builder.showImageOnLoading(resId);
		return this;
	}

	/** showImageForEmptyUri(resId) */
	public e_2 b(int resId) {
		builder.showImageForEmptyUri(resId);
		return this;
	}

	/** showImageOnFail(resId) */
	public e_2 c(int resId) {
		builder.showImageOnFail(resId);
		return this;
	}

	/** resetViewBeforeLoading(reset) */
	public e_2 a(boolean reset) {
		builder.resetViewBeforeLoading(reset);
		return this;
	}

	/** cacheInMemory(cache) */
	public e_2 b(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	/** cacheOnDisk(cache) */
	public e_2 c(boolean cache) {
		builder.cacheOnDisk(cache);
		return this;
	}

	/** considerExifParams(consider) */
	public e_2 d(boolean consider) {
		builder.considerExifParams(consider);
		return this;
	}

	/** displayer(displayer) */
	public e_2 a(com.b.a.b.c.c displayer) {
		builder.displayer(displayer);
		return this;
	}

	/** build() */
	public d_2 a() {
		return new d_2(builder.build());
	}
}
