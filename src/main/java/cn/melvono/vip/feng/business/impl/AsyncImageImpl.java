/*
 * Singleton image service that configures Universal Image Loader for DisplayImageBase and adds its
 * own memory cache of bitmaps and drawables. Construction builds a six-thread FIFO executor that
 * the shared ImageLoader also uses, and the same pool runs this class's LoadDrawableTask and
 * LoadApkTask jobs. Drawable loads check the cache first. A hit is returned immediately; a miss
 * returns null and queues a task that fetches through imageDao, posts the callback to the
 * main-thread handler after the delay, and then caches the result. Asset and resource loads run
 * synchronously on the caller's thread.
 */
package cn.melvono.vip.feng.business.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.ImageLoadCallback;
import cn.melvono.vip.feng.business.cache.ImageMemoryCache;
import cn.melvono.vip.feng.dao.BaseImageApi;
import cn.melvono.vip.feng.dao.factory.ImageDaoFactory;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.ServerUrls;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**异步图片加载实现*/
public class AsyncImageImpl extends DisplayImageBase implements AsyncImageApi {

	/**
	 * Built lazily by the first getInstance call.
	 */
	private static AsyncImageImpl instance = null;
	private Context context = null;
    /**
     * This one pool serves both ImageLoader downloads and this class's own tasks in FIFO order, so
     * a long queue of either kind delays the other.
     */
    private Executor executor = null;       //线程池管理器
    /**
     * Holds both bitmaps and drawables. Keys are URIs, resource ids written as text, or
     * packageName_imageType strings.
     */
    private ImageMemoryCache memoryCache = null;
    /**
     * Package-private so the task classes can post their callbacks to the main looper.
     */
    MainThreadHandler mainHandler = null;
    /**
     * Package-private so LoadDrawableTask and LoadApkTask can call it from worker threads.
     */
    BaseImageApi imageDao = null;		//具体加载图片的dao类
    /**
     * Read only by buildOptions: when true, image views are not reset before a new load.
     */
    private boolean enableFade = true;
    /**
     * Named DisplayImageOptions presets keyed by type string, filled by initDefaults and read
     * through getOptions.
     */
    private Map optionsMap = null;

    /**
     * Uses double-checked locking on the class. Only the call that creates the instance uses its
     * context.
     */
    public static AsyncImageImpl getInstance(Context context) {
    	if(instance == null){
    		synchronized(AsyncImageImpl.class){
    			if(instance == null){
    				instance = new AsyncImageImpl(context);
    			}
    		}    		
    	}
        return instance;
    }
    
    /**
     * DisplayImageBase keeps a null loader until setImageLoader runs near the end, so the base
     * display methods work only after construction finishes.
     */
    private AsyncImageImpl(Context context) {
        super(context);
        this.context = context;
        this.memoryCache = new ImageMemoryCache();        
        // Bound to the main looper so that callbacks posted from worker threads run on the UI
        // thread.
        this.mainHandler = new MainThreadHandler(this, context.getMainLooper());
        this.imageDao = ImageDaoFactory.getImageDao(context);
        optionsMap = new HashMap();
        
        ImageLoader imageLoader = ImageLoader.getInstance();
    	// The executor is created first so that the same pool goes into taskExecutor and is kept
    	// for this class's tasks. The configuration caps memory-cached images at 500 by 240 pixels
    	// and sets a 3 MB memory cache (3145728 bytes) and a 30 MB disk cache.
    	this.executor = DefaultConfigurationFactory.createExecutor(6,	//设置下载图片线程数量
    			ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY, QueueProcessingType.FIFO);   //获取常规线程池管理
    	//加入初始配置
    	imageLoader.init(new ImageLoaderConfiguration.Builder(context)
	        .memoryCacheExtraOptions(500, 240)    //设置应用默认分辨率
	    	.memoryCacheSize(3 * 1024 * 1024)
	    	.diskCacheSize(30 * 1024 * 1024)
		    .taskExecutor(executor)
		    .build());
    	//父类变量赋值
    	setImageLoader(imageLoader);
    	
    	// Must run after optionsMap is created, because it fills that map.
    	initDefaults();
    }
    
    /**
     * The three int ids become the loading, empty-URI and failure placeholders.
     */
    private DisplayImageOptions buildOptions(Drawable emptyDrawable,
	    	int stubImgId,
	    	int forEmptyUriId,
	    	int forErrorId,
	    	Drawable errorDrawable) {
    	// Images are cached in memory and on disk, rotated by EXIF data and faded in over 1 ms.
    	// The view is reset before loading only when enableFade is false.
    	return new DisplayImageOptions.Builder()
    			.showImageOnLoading(stubImgId)
    			.showImageForEmptyUri(forEmptyUriId)
    	        .showImageOnFail(forErrorId)
    	        .cacheInMemory(true)
    	        .cacheOnDisk(true)
    	        .considerExifParams(true)
    	        .resetViewBeforeLoading(!enableFade)
    	        .displayer(new FadeInBitmapDisplayer(1))
    	        .build();
	}
    /**
     * Registers a single preset, list_defaultlogo, whose three placeholders are the drawable
     * resource ge_icon looked up by name.
     */
    private void initDefaults() {
		//图片加载动画,默认为显示logo动画
		optionsMap.put("list_defaultlogo", buildOptions(null, ServerUrls.getResourceId(context, "drawable", "ge_icon"),
			ServerUrls.getResourceId(context, "drawable", "ge_icon"),
			ServerUrls.getResourceId(context, "drawable", "ge_icon"),
			null));
	}
    /**
     * Returns null for any type initDefaults did not register. Passing that null to displayImage
     * makes DisplayImageBase use its own default options.
     */
    public DisplayImageOptions getOptions(String type) {
    	return (DisplayImageOptions) this.optionsMap.get(type);
    }
    
    //用户加载本地位图同时放入异步请求缓存
    public void cacheBitmap(String key, Bitmap bitmap){
    	// A null key or bitmap is ignored, and an existing entry is never replaced, so the first
    	// bitmap stored under a key stays.
    	if(key != null && bitmap != null){
    		Bitmap bt = getCachedBitmap(key);
    		if(bt == null){				//不存在时，允许放入缓存
    	    	memoryCache.putBitmap(key, bitmap);
    		}
    	}    	
    }
    
  //用户加载drawable图片同时放入异步请求缓存，方便后续使用
    public void cacheDrawable(String key, Drawable d){
    	// Follows the same first-stored-wins rule, so a second task that finishes for the same key
    	// leaves the earlier drawable in place.
    	if(key != null && d != null){
    		Drawable drawable = getCachedDrawable(key);
    		if(drawable == null){				//不存在时，允许放入缓存
    	    	this.memoryCache.putDrawable(key, d);
    		}
    	}
    }
    
    /**
     * A null key returns null without reaching the cache.
     */
    public Bitmap getCachedBitmap(String key){
    	if(key != null){
    		return memoryCache.getBitmap(key);
    	}else{
    		return null;
    	}
    }
    
    public Drawable getCachedDrawable(String key){
    	if(key != null){
    		return memoryCache.getDrawable(key);
    	}else{
    		return null;
    	}
    }
    
    //直接调用父类接口
    public void displayImage(String uri, ImageView imageView) {
    	super.displayImage(uri, imageView);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		super.displayImage(uri, imageView, options);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		super.displayImage(uri, imageView, listener);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		super.displayImage(uri, imageView, options, listener);
	}

	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		super.displayImage(uri, imageView, options, listener, progressListener);
	}

	/**
	 * Reads the memory cache only; it never starts a load.
	 */
	public Bitmap getBitmap(String uri) {
		return getCachedBitmap(uri);
	}
	
	@Override
	public Bitmap loadBitmap(String fileName) {
		Bitmap b;
		// try-with-resources closes the asset stream on every path. A missing asset is logged and
		// gives null, and BitmapFactory also returns null for data it cannot decode.
		try (InputStream in = context.getResources().getAssets().open(fileName)) {
			b = BitmapFactory.decodeStream(in);
		} catch (IOException e1) {
			Logger2.error("AsyncImageApiImpl", e1);
			b = null;
		}
		return b;
	}
	
	@Override
	public Drawable loadDrawable(String fileName) {
		Drawable d;
		// Same pattern as loadBitmap, with the file name also passed as the drawable's source
		// name.
		try (InputStream in = context.getResources().getAssets().open(fileName)) {
			d = Drawable.createFromStream(in, fileName);
		} catch (IOException e1) {
			Logger2.error("AsyncImageApiImpl", e1);
			d = null;
		}
		return d;
	}
	
	@Override
	public Bitmap loadImageSync(String uri) {
		// Blocks the calling thread until Universal Image Loader finishes the load.
		return super.loadImage(uri);
	}

	@Override
	public void loadImage(String uri, ImageLoadingListener listener) {
		super.loadImage(uri, listener);
	}

	@Override
	public void putBitmap(String uri, Bitmap bitmap) {
		// Goes through cacheBitmap, so an existing bitmap for the same URI is kept.
		cacheBitmap(uri, bitmap);
	}

	/**
	 * Resource drawables are cached under the id as decimal text; for example, id 42 is stored
	 * under the key "42". They are loaded synchronously on the calling thread.
	 */
	public Drawable loadDrawableImage(int resId) {
		//判断drawable是否存在缓存,如果存在就读取缓存
		Drawable d = memoryCache.getDrawable(String.valueOf(resId));
		// On a miss, loads the drawable from resources and stores it through cacheDrawable.
		if(d == null){
			//加载drawable图片
			d = context.getResources().getDrawable(resId);			
			//放入drawable图片缓存
			cacheDrawable(String.valueOf(resId), d);
		}
		return d;
	}
	
	public Drawable loadDrawableImage(String uri, ImageLoadCallback callback){
		// Delegates with a null keyword and, through the next overload, a zero delay.
		return loadDrawableImage(uri, null, callback);
	}

	public Drawable loadDrawableImage(String uri, String keyWord, ImageLoadCallback callback){
		return loadDrawableImage(uri, keyWord, 0, callback);
	}
	
	/**
	 * The callback fires only after a fetch that returns a drawable, never on a cache hit or a
	 * failed fetch. Because the cache is filled only after a fetch finishes, two calls for the
	 * same URI made before then both queue a task.
	 */
	public Drawable loadDrawableImage(final String uri, final String keyWord, final long delayTime, final ImageLoadCallback callback){
		//读取drawable缓存，以防多线程重复下载图片
		Drawable d = getCachedDrawable(uri);
		if(d == null){
			LoadDrawableTask loadDrawableTask = new LoadDrawableTask(this, uri, delayTime, callback, keyWord);
			executor.execute(loadDrawableTask);
		}
		return d;		
	}
	
	public Drawable loadDrawableImage(File imageFile, String packageName, int imageType, ImageLoadCallback callback){
		// Uses the default keyword "0" and, through the next overload, a 10 ms delay.
		return loadDrawableImage(imageFile, packageName, imageType, "0", callback);
	}
	
	public Drawable loadDrawableImage(File imageFile, String packageName, int imageType, String keyWord, ImageLoadCallback callback){
		// The 10 is in milliseconds, because the task passes it to Handler.postDelayed.
		return loadDrawableImage(imageFile, packageName, imageType, keyWord, 10, callback);
	}
	
	public Drawable loadDrawableImage(final File imageFile, final String packageName, final int imageType, final String keyWord,
			final long delayTime, final ImageLoadCallback callback){
		//读取drawable缓存，以防多线程重复下载图片
		String key = packageName+"_"+imageType;
		Drawable d = getCachedDrawable(key);
		if(d == null){
			// The task loads from imageFile through imageDao.getDrawableApkFile and caches under
			// key, but its callbacks receive packageName rather than the key.
			LoadApkTask loadApkTask = new LoadApkTask(this, imageFile, delayTime, key, callback, packageName, keyWord);
			executor.execute(loadApkTask);
		}
		return d;
	}

}
