/*
 * Supplies app images from three sources. Network image bytes are cached on disk under
 * StoragePaths.imagesDir, icons are read straight from an APK file, and icons of installed
 * packages come from PackageManager. getBitmapImage reads the disk cache first and, on a miss,
 * downloads the bytes and writes them back through saveBitmapImage. Both use the name from
 * buildImageFileName, so a later call hits the cache. Failures are logged and show up as null or
 * empty results.
 */
package cn.melvono.vip.feng.dao.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.melvono.vip.feng.dao.BaseImageApi;
import cn.melvono.vip.feng.util.DevFileUtil;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.StoragePaths;

import com.net.http.client.NetService;
import com.net.http.factory.NetServiceFactory;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ImageApiImpl implements BaseImageApi {
	private static ImageApiImpl instance = null;
	private Context context;
	/**
	 * Cache directory, read from StoragePaths when the instance is built.
	 */
	private String cacheDir = StoragePaths.imagesDir;
	
	private ImageApiImpl(Context context) {
		this.context = context;
	}

	/**
	 * Built once with the first caller's context; contexts passed later are ignored.
	 */
	public static ImageApiImpl getInstance(Context context) {
		if (instance == null) {
			instance = new ImageApiImpl(context);
		}
		return instance;
	}
	
	/***
	 * generate the image file name
	 * @param softName
	 * @param rUrl
	 * @return the full file name
	 */
	private String buildImageFileName(String softName, String rUrl) {
		// Example: softName "game" and url ".../a/icon.png" give "game_<url hash>_icon.png.mumayi",
		// so two URLs that end in the same last segment keep apart.
		return softName + "_" + Integer.toHexString(rUrl.hashCode()) + "_"
				+ rUrl.substring(rUrl.lastIndexOf("/") + 1) + ".mumayi";

	}
	
	/***
	 * <p>get local loaded image data</p>
	 * @param fileName file name
	 * @return image data
	 */
	private byte[] loadCachedImage(String fileName){
		return DevFileUtil.getInstance().readFileAt(cacheDir, fileName);
	}

	/**
	 * A cache hit needs a non-empty file; otherwise the bytes are fetched over the network. A
	 * failed download keeps whatever the cache read returned, so the result may be null or empty,
	 * and nothing is saved.
	 */
	@Override
	public byte[] getBitmapImage(String softName, String rUrl) {
		byte[] imageData = null;
		String fileName = buildImageFileName(softName, rUrl);
		/***to load from local disk**/
		imageData = loadCachedImage(fileName);
		if (imageData != null && imageData.length > 0) {
			Logger2.debugWithTag("BaseImageApiImpl", "\u52a0\u8f7d\u672c\u5730\u56fe\u7247\uff1a " + fileName);
		} else { 
			NetService netService = NetServiceFactory.getService(1);
			try {
				imageData = netService.fetchBytes(rUrl);
				if (imageData != null && imageData.length > 0) {
					// Written back under the same name, so the next call with this name and URL
					// reads from disk.
					saveBitmapImage(softName, rUrl, imageData);
				}
			} catch (Exception e) {
				Logger2.errorWithTag("BaseImageApiImpl", e.getMessage());
				Logger2.errorWithTag("BaseImageApiImpl", "\u52a0\u8f7d\u9519\u8bef\uff1a " + rUrl);
			}
			// Size is logged in whole kilobytes by integer division; for example, 2500 bytes logs
			// as 2.
			Logger2.debugWithTag("BaseImageApiImpl",
					"url = " + rUrl + " \n" + "\u56fe\u7247\u6570\u636e\u5927\u5c0f: "
							+ (imageData != null && imageData.length > 0 ? imageData.length / 1024 : 0)
							+ "K");
		}
		return imageData;
	}
	
	/**
	 * Reads the icon of an APK file that need not be installed. It builds PackageParser by
	 * reflection to get the ApplicationInfo, then loads the APK into a new AssetManager. It wraps
	 * that in a Resources object with this app's display metrics and configuration, and resolves
	 * the icon id there. Where the non-public constructor or method signatures differ, reflection
	 * throws, the error is logged and null is returned.
	 */
	@Override
	public Drawable getDrawableApkFile(String apkPath) {
		Drawable result = null;
		try {
			Logger2.debugWithTag("BaseImageApiImpl", "apkPath:" + apkPath);
			String PATH_PackageParser = "android.content.pm.PackageParser";
			String PATH_AssetManager = "android.content.res.AssetManager";
			Class pkgParserCls = Class.forName(PATH_PackageParser);
			Class[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Constructor pkgParserCt = pkgParserCls.getConstructor(typeArgs);
			Object[] valueArgs = new Object[1];
			valueArgs[0] = apkPath;
			Object pkgParser = pkgParserCt.newInstance(valueArgs);
			Log.d("ANDROID_LAB", "pkgParser:" + pkgParser.toString());
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			File sourceFile = new File(apkPath);
			typeArgs = new Class[4];
			typeArgs[0] = File.class;
			typeArgs[1] = String.class;
			typeArgs[2] = DisplayMetrics.class;
			typeArgs[3] = Integer.TYPE;
			Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod(
					"parsePackage", typeArgs);
			valueArgs = new Object[4];
			valueArgs[0] = sourceFile;
			valueArgs[1] = apkPath;
			valueArgs[2] = metrics;
			// A flags value of 0 passes no parse options.
			valueArgs[3] = 0;
			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,
					valueArgs);
			Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
					"applicationInfo");
			ApplicationInfo info = (ApplicationInfo) appInfoFld
					.get(pkgParserPkg);

			Class assetMagCls = Class.forName(PATH_AssetManager);
			Constructor assetMagCt = assetMagCls.getConstructor((Class[]) null);
			Object assetMag = assetMagCt.newInstance((Object[]) null);
			typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
					"addAssetPath", typeArgs);
			valueArgs = new Object[1];
			valueArgs[0] = apkPath;
			// Adding the APK path lets the new Resources resolve ids that belong to that APK
			// rather than to this app.
			assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
			Resources res = context.getResources();
			typeArgs = new Class[3];
			typeArgs[0] = assetMag.getClass();
			typeArgs[1] = res.getDisplayMetrics().getClass();
			typeArgs[2] = res.getConfiguration().getClass();
			Constructor resCt = Resources.class.getConstructor(typeArgs);
			valueArgs = new Object[3];
			valueArgs[0] = assetMag;
			valueArgs[1] = res.getDisplayMetrics();
			valueArgs[2] = res.getConfiguration();
			res = (Resources) resCt.newInstance(valueArgs);
			if (info.labelRes != 0) {
				res.getText(info.labelRes);
			}
			// An icon id of 0 means no resource, so the result stays null.
			if (info.icon != 0) {
				result = res.getDrawable(info.icon);
			}
			((AssetManager) assetMag).close();
			
		} catch (Exception e) {
			Logger2.errorWithTag("BaseImageApiImpl", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Looks up an installed package's icon; a package that is not found is logged and gives null.
	 */
	@Override
	public Drawable getDrawableImage(String apkPackage) {
		Drawable drawable = null;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo aInfo = null;
		try {
			aInfo = pm.getApplicationInfo(apkPackage,
					PackageManager.GET_SHARED_LIBRARY_FILES);
		} catch (Exception e) {
			Logger2.errorWithTag("BaseImageApiImpl", e.getMessage());
		}
		if (aInfo != null) {
			drawable = aInfo.loadIcon(pm);
		}
		return drawable;
	}
	
	/**
	 * Writes the bytes under the name from buildImageFileName; null or empty data is ignored.
	 */
	@Override
	public void saveBitmapImage(String softName, String rUrl,
			byte[] data) {
		String fileName = buildImageFileName(softName, rUrl);
		if(data != null && data.length > 0){
			DevFileUtil.getInstance().saveFile(cacheDir, fileName, data);
		}

	}

}
