/*
 * Network helpers built on the application context. A lazily created shared instance checks
 * connectivity, and one static method configures a WebView's settings. Another static method loads
 * a URL only when a network is available, and otherwise shows a toast.
 */
package com.selnevo.app04.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;

public class NetUtil {
	private Context context;
	private static NetUtil instance;

	private NetUtil(Context context) {
		this.context = context;
	}

	/**
	 * The argument is ignored: the instance always wraps SelriTraApplication.application, is
	 * created on the first call and is reused afterwards.
	 */
	public static NetUtil getInstance(Context context) {
		if (instance == null)
			instance = new NetUtil(SelriTraApplication.application);
		return instance;
	}


	public boolean checkNetwork() {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null)
			result = connectivityManager.getActiveNetworkInfo().isAvailable();
		return result;

	}

	public static void initWebView(WebView wb) {
		wb.getSettings().setPluginState(WebSettings.PluginState.ON);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setAppCacheEnabled(true);
		// 设置Application Caches缓存目录
		wb.getSettings().setAppCachePath(
				SelriTraApplication.application.getCacheDir().getAbsolutePath());
		wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wb.getSettings().setDomStorageEnabled(true);
		
		wb.getSettings().setSupportZoom(true);

	}
	
	public static void loadUrl(WebView view,String url){
		if (NetUtil.getInstance(SelriTraApplication.application).checkNetwork())
			view.loadUrl((url.startsWith("oauth")||url.startsWith("http")||url.startsWith("file")) ? url
					: "http://" + url);
		else {
			Toast.makeText(SelriTraApplication.application,
					SelriTraApplication.application.getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}
	
}
