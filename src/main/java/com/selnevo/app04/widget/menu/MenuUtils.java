/*
 * Builds bottom popup grids for sharing a link or choosing a login platform, then runs the chosen
 * action through the WX, Weibo or QQ share APIs or the OAuthActivity login flow. Both popup
 * builders take a MenuInfo list and show it in a GridView through MenuAdapter. They map the
 * clicked position back to the list's menuId. The share popup first downloads and shrinks the
 * picture on a background thread and only then shows itself, so the shared bitmap field is set
 * before any item can be clicked. The singleton from getinstenes keeps api, bitmap and
 * mWeiboShareAPI across calls.
 */
package com.selnevo.app04.widget.menu;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selnevo.app04.Constant;
import com.selnevo.app04.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.sohu.cyan.android.sdk.activity.OAuthActivity;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享方法
 */
public class MenuUtils {

	/**
	 * Created lazily by getIwxapi; sendToWX needs it to be non-null.
	 */
	private IWXAPI api;

	 /**
	  * These ids serve both as MenuInfo.menuId values and as the keys of the click switches.
	  */
	 public static final int MENU_QQ=1;
	 public static final int MENU_WEIXIN=2;
	 public static final int MENU_WEIXIN_QUAN=3;
	 public static final int MENU_SINA=4;

    /**
     * Appears only in the login list.
     */
    public static final int MENU_SOHU=5;

     static MenuUtils menuUtils;

	 /**
	  * Thumbnail of the latest share popup, assigned on its worker thread.
	  */
	 Bitmap bitmap;

	public IWeiboShareAPI mWeiboShareAPI = null;

	/**
	 * Lazily creates one shared instance, whose fields persist between popups.
	 */
	public static MenuUtils getinstenes(){
			if (menuUtils==null){
				menuUtils=new MenuUtils();
			}

         return menuUtils;
	}

	//得到分享内容
	public static List<MenuInfo> getShareMenuList(){
		// Order here is the grid order, and click positions index into this same list.
		List<MenuInfo> list= new ArrayList<MenuInfo>();
		list.add(new MenuInfo(MENU_QQ,R.drawable.share_qq));
		list.add(new MenuInfo(MENU_WEIXIN,R.drawable.share_weixin));
		list.add(new MenuInfo(MENU_WEIXIN_QUAN,R.drawable.share_quan));
		list.add(new MenuInfo(MENU_SINA,R.drawable.share_sina));
		return list;
	}

    /**
     * Same layout as the share list but for login targets; its grid is set to three columns.
     */
    public static List<MenuInfo> getLoginMenuList(){
        List<MenuInfo> list= new ArrayList<MenuInfo>();
        list.add(new MenuInfo(MENU_QQ,R.drawable.share_qq));
        list.add(new MenuInfo(MENU_SINA,R.drawable.share_sina));
        list.add(new MenuInfo(MENU_SOHU,R.drawable.share_souhu));
        return list;
    }

	/**
	 * Builds the share popup but defers showing it until the picture at picUrl has been fetched
	 * and scaled. handler must post to the UI thread, because the posted Runnable sets the adapter
	 * and shows the popup over contentView.
	 */
	public  void initPopuWindows(final Activity activity,final String title,
								 final String url, final String picUrl, final View contentView, final Handler handler){


		final List<MenuInfo> menulists=getShareMenuList();
          final GridView menuGridView = (GridView) View.inflate(activity,R.layout.gridview_menu, null);
         final PopupWindow popup=new PopupWindow(menuGridView, ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
         //2. 设置一些属性.
         popup.setFocusable(true);
        // The background drawable is set together with outside-touch so that tapping elsewhere can
        // dismiss the popup.
        popup.setBackgroundDrawable(new PaintDrawable());
         //3. 设置弹入弹出动画.
         popup.setAnimationStyle(R.style.menushow);
	     // 设置是否允许在外点击使其消失，否则会点击无反应
	        popup.setOutsideTouchable(true);
		  // 刷新状态
		  popup.update();

         //获取条目，获取动作点击Dismiss窗口
         menuGridView.setFocusableInTouchMode(true);
          menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
	              // position maps straight into menulists because MenuAdapter is built from the
	              // same list.
	              MenuInfo mInfo=menulists.get(position);
	            //点击之后通边popup
	              popup.dismiss();
	              switch (mInfo.menuId){
	                  case MENU_QQ:  onQQShare(activity,title,url,picUrl);
			               break;
		              // If WX is not installed, getIwxapi returns false and nothing is sent.
		              case MENU_WEIXIN:  if (getIwxapi(activity))
				                                sendToWX(activity,url,title,bitmap,false);
			               break;
		              case MENU_WEIXIN_QUAN: if (getIwxapi(activity))
			                                     sendToWX(activity,url,title,bitmap,true);
			               break;
		              // view is the tapped grid item; initializeWeibo may disable it if the Weibo
		              // download is cancelled.
		              case MENU_SINA:    initializeWeibo(activity,view,getWebpageObj(activity,url,title,bitmap));
			               break;
	              }

              }
          });

		// The download blocks on the network, so it runs off the UI thread. The field bitmap is
		// assigned before the post that shows the popup, so clicks in this popup see this call's
		// thumbnail.
		new Thread(){
			public void run() {
				Bitmap bitMap= getBitMapFromUrl(picUrl,activity);
				Message msg=new Message();
				msg.what=1;
				bitmap=small(bitMap);
				handler.post(new Runnable(){
					@Override
					public void run() {
						//适配器
						MenuAdapter menuAdapter=new MenuAdapter(activity,menulists);
						menuGridView.setAdapter(menuAdapter);
						popup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
					}
				});
			};
		}.start();

	}


	/**
	 * Unlike the share popup, this one needs no download, so it is filled and shown at once on the
	 * calling thread.
	 */
	public void initLoginPopuWindows(final Activity activity, View contentView){
		final List<MenuInfo> menulists=getLoginMenuList();
		final GridView menuGridView = (GridView) View.inflate(activity,R.layout.gridview_menu, null);
		menuGridView.setNumColumns(3);
		final PopupWindow popup=new PopupWindow(menuGridView, ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
		//2. 设置一些属性.
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new PaintDrawable());
		//3. 设置弹入弹出动画.
		popup.setAnimationStyle(R.style.menushow);
		// 设置是否允许在外点击使其消失，否则会点击无反应
		popup.setOutsideTouchable(true);
		// 刷新状态
		popup.update();

		//获取条目，获取动作点击Dismiss窗口
		menuGridView.setFocusableInTouchMode(true);
		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				MenuInfo mInfo=menulists.get(position);
				//点击之后通边popup
				popup.dismiss();
				switch (mInfo.menuId){
					case MENU_QQ:
						// Each case passes its own platform_id code to startAuthorize.
						startAuthorize(3,activity);
						break;
					case MENU_SINA:
						startAuthorize(2,activity);
						break;
					case MENU_SOHU:
						startAuthorize(11,activity);
						break;
				}

			}
		});
		MenuAdapter menuAdapter=new MenuAdapter(activity,menulists);
		menuGridView.setAdapter(menuAdapter);
		popup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}


	/**
	 * Scales to exactly 150 by 150 pixels without keeping the aspect ratio: a 300x600 image gets
	 * factors 0.5 and 0.25, giving 150x150.
	 */
	public static Bitmap small(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		int h=bitmap.getHeight();
		int w=bitmap.getWidth();
		matrix.postScale(150f/w, 150f/h); //长和宽放大缩小的比例
		Log.d("wx","w"+w+"h"+h);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h,
				matrix, true);
		return resizeBmp;
	}

	/**
	 * Shares url as a webpage card titled with the app name, with title as the description and bmp
	 * as the thumbnail. isQuan picks the timeline scene, otherwise a chat session. Call getIwxapi
	 * first so that api exists.
	 */
	public  void sendToWX(Context context,String url,String title,Bitmap bmp,boolean isQuan){

			 WXWebpageObject webpage = new WXWebpageObject();
			       webpage.webpageUrl = url;
			 WXMediaMessage msg = new WXMediaMessage(webpage);
			     msg.title = context.getString(R.string.app_name);
			     msg.description = title;
		         msg.setThumbImage(bmp);
			 SendMessageToWX.Req req = new SendMessageToWX.Req();
			       // The timestamp suffix makes transaction ids differ between calls made in
			       // different milliseconds.
			       req.transaction = "selritra"+System.currentTimeMillis();
			       req.message = msg;
			     req.scene = isQuan ?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
		                 api.sendReq(req);
	}

	/**
	 * Creates and registers the API once per singleton, so the first context passed is the one
	 * kept; later calls only check whether the WX app is installed.
	 */
	public  boolean getIwxapi(Context context){
		if(api==null){
			//通过WXAPIFactory工厂，获取IWXAPI的示例
			api = WXAPIFactory.createWXAPI(context, Constant.WEIXINKEY,true);
			//将应用的appid注册到微信
			api.registerApp(Constant.WEIXINKEY);
		}
			if (!api.isWXAppInstalled()){
		      return false;
		       }
		 return true;
	}

	/**
	 * Builds the Weibo card: a fresh GUID identifies it, the app name is its title, and title
	 * serves as both description and default text.
	 */
	private  WebpageObject getWebpageObj(Context context,String url,String title,Bitmap bmp) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = context.getString(R.string.app_name);
		mediaObject.description = title;
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = url;
		mediaObject.defaultText = title;
		return mediaObject;
	}

	/**
	 * A new share API is created and registered on every call, replacing mWeiboShareAPI. When the
	 * Weibo app is missing, only a download listener is registered and nothing is sent; cancelling
	 * that download shows a toast and disables view.
	 */
	private  void initializeWeibo(final Context context,final View view, WebpageObject object) {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, Constant.WEIBOKEY);
		// 2. 注册到新浪微博
		mWeiboShareAPI.registerApp();
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		if (!isInstalledWeibo)
			mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
				@Override
				public void onCancel() {
					Toast.makeText(context, R.string.weibosdk_demo_cancel_download_weibo, Toast.LENGTH_SHORT).show();
					view.setEnabled(false);
				}
			});
		else {
			WeiboMessage weiboMessage = new WeiboMessage();
			weiboMessage.mediaObject = object;
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			mWeiboShareAPI.sendRequest(request);
		}
	}

	/**
	 * Unlike WX and Weibo, QQ receives the picture as a URL, not the downloaded bitmap. The app
	 * name is the title and title is the summary. The listener reports completion or error by
	 * toast, while cancel is ignored.
	 */
	private void onQQShare(final Activity activity, String title, String url, String pic) {
		// QQ分享
		QQAuth qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
		QQShare share = new QQShare(activity, qqAuth.getQQToken());
		// 分享参数bundle包
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);// 类型
		params.putString(QQShare.SHARE_TO_QQ_TITLE, activity.getString(R.string.app_name));// 标题
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, title);// 描述
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);// 点击打开URL
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, pic);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
		share.shareToQQ(activity, params, new IUiListener() {

			@Override
			public void onCancel() {
				// 取消
			}

			@Override
			public void onComplete(Object response) {
				// 完成
				Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(UiError error) {
				// 错误
				Toast.makeText(activity, R.string.share_erro, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 通过url 获取到 bitmap
	 * @param url
	 * @param context
	 * @return
	 */
	public static Bitmap getBitMapFromUrl(String url,Context context){
		Bitmap bitmap=null;
		try {
			// A null or empty url falls back to the launcher icon without any network access.
			if (TextUtils.isEmpty(url)){
				bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			}else {
				URL myFileUrl;
				InputStream is;
				myFileUrl = new URL(url);
				// This is a blocking HTTP fetch, so callers must stay off the UI thread, as
				// initPopuWindows does.
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				bitmap =BitmapFactory.decodeStream(is);
				is.close();
			}

		} catch (IOException e) {
			// An IOException is only logged, leaving null as the result; decodeStream also returns
			// null for data it cannot decode.
			e.printStackTrace();
		}
		return bitmap;
	}

    /**
     * Opens OAuthActivity with the platform code and the authorize endpoint as extras; the result
     * returns to the activity's onActivityResult with request code 1000.
     */
    public void startAuthorize(int platform_id,Activity activity) {
        Intent intent = new Intent( activity, OAuthActivity.class);
        intent.putExtra("platform_id", platform_id);
        intent.putExtra("url", "http://changyan.sohu.com/api/oauth2/authorize");
        activity.startActivityForResult(intent, 1000);
    }
}
