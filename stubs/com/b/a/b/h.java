// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (ImageLoaderConfiguration.Builder).
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public class h {
	private final ImageLoaderConfiguration.Builder builder;
	private int threads = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;

	public h(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** memoryCacheExtraOptions(width, height) */
	public h a(int width, int height) {
		builder.memoryCacheExtraOptions(width, height);
		return this;
	}

	/** memoryCacheSize(bytes) */
	public h b(int bytes) {
		builder.memoryCacheSize(bytes);
		return this;
	}

	/** diskCacheSize(bytes) */
	public h c(int bytes) {
		builder.diskCacheSize(bytes);
		return this;
	}

	/** threadPoolSize(threads) */
	public h a(int threads) {
		this.threads = threads;
		return this;
	}

	/** build(), with the download executor made here so f_2.b() can hand it out. */
	public g a() {
		Executor executor = DefaultConfigurationFactory.createExecutor(threads,
				ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY, QueueProcessingType.FIFO);
		return new g(builder.taskExecutor(executor).build(), executor);
	}
}
