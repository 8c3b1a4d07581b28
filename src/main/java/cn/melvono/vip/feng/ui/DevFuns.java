/*
 * An activity that builds its whole screen in code: a coloured title bar with a back button,
 * title, score count and coin image, then an expandable list of recommended apps in three groups,
 * plus a hidden error layer and a centred progress bar. onCreate sets up helpers and the parallel
 * groupData/childData lists, then builds the view, which registers with AdEventDispatcher and
 * starts an InstalledAppScanTask on TaskExecutor. UI changes are posted to uiHandler as messages
 * whose what codes are the constants below. onPackageInstalled moves an app's entry between child
 * groups, and finish clears the lists and the shared GlobalState.imageMap.
 */
package cn.melvono.vip.feng.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.business.AdsManageApi;
import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.drawable.BitmapResizer;
import cn.melvono.vip.feng.business.facade.AdsManageApiFactory;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.business.facade.DataLoader;
import cn.melvono.vip.feng.dao.util.DevScoreWallListListener;
import cn.melvono.vip.feng.dao.util.VersionLongClickListener;
import cn.melvono.vip.feng.ui.adapter.DevAdsAdapter;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;
import cn.melvono.vip.feng.util.DevScoreUtil;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.ScreenUtil;
import cn.melvono.vip.feng.util.ServerUrls;
import cn.melvono.vip.feng.util.TaskExecutor;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.ArrayList;
import java.util.List;

public class DevFuns extends Activity implements OnClickListener,OnScrollListener,DevScoreWallListListener{
	/**
	 * These three values are indexes into groupData and childData, matching the order in which
	 * initDataList adds the groups; onPackageInstalled also receives its oldState and nowState in
	 * this numbering.
	 */
	static final int NORMAL_APP=0;
	static final int SIGN_APP=1;
	static final int NONE_EGG_APP=2;
	//处理显示进度条
	static final int DEVUISHOWPROGRESS=2;
	//处理移除进度条
	static final int DEVUIGONEPROGRESS=1;
	//处理展示数据列表
	static final int DEVUISHOWLIST=0;
	//处理安装应用后  把广告数据刷新到界面
	static final int DEV_UPDATE_UI=3;
	//更新积分
	static final int DEV_UPDATE_SCORE=4;
	//显示错误界面
	static final int DEV_SHOW_ERROR=5;
	/**显示蛋蛋的TextView*/
	TextView tv_egg=null;
	/**加载广告失败的提示*/
	String GEERROR="Null";
	/**Activity的上下文对象*/
	Context context=null;
	/**
	 * Created in initUtil; until then sendOneMessage drops every message silently.
	 */
	DevFunsHandler uiHandler=null;
	/**加载数据失败的布局*/
	RelativeLayout la_error=null;
	/**显示错误的TextView*/
	private TextView tv_error =null;
	/**应用列表*/
	ExpandableListView listView=null;
	/**
	 * groupData holds the three header strings and childData holds one list per header at the same
	 * index, so both must always be replaced or cleared together.
	 */
	List groupData;
	 List<List<DevAdsVo>> childData;
	/**加载列表的进度条*/
	ProgressBar progress=null;
	/**要加载列表信息的页码*/
	private int page=0;
	/**判断是否加载完所有的信息了*/
	private boolean isLoadOver=false;
	/**应用广告适配器*/
	DevAdsAdapter baseAdapter=null;
	private boolean addOnce=true;
	/**要推荐应用列表中在数据库中搜索到的已经安装了的应用*/
	List dbInstalledAppList=new ArrayList();
	/**从手机中查看到的那些是安装了的应用*/
	List phoneInstalledAppList=new ArrayList();
	
	/**应用列表标题文字*/
	public static String titleName=null;
	/**应用标题背景图片*/
	public static String listSkin=null;
	
	/**
	 * scoreUitl, imageUitl, displayUtil and adManage are all assigned in initUtil, which must run
	 * before createContentView reads them.
	 */
	DevScoreUtil scoreUitl=null;
	
	private AsyncImageApi imageUitl=null;
	
	private ScreenUtil displayUtil=null;
	
	private AdsManageApi adManage=null;
	
	/**
	 * <b>function:</b>检查某些应用是否能成功获取积分 不能成功获取积分的加入到全局表中
	 */
	final void checkAppDbScoreState(){
		// Each row whose score_state is "0" has its package name put into the shared
		// GlobalState.imageMap as both key and value; any exception from the query is logged and
		// swallowed.
		try{
			List obj=adManage.select("score_state=?", new String[]{"0"});
			if(obj!=null&&obj.size()>0){
				for(int i=0;i<obj.size();i++){
					String sotfpkg=((DevAdsVo)obj.get(i)).getSoftPack();
					Logger2.debugWithTag("DevFuns", "未能成功获取积分的应用是："+sotfpkg+" appid:"+((DevAdsVo)obj.get(i)).getSoftID());
					if(GlobalState.imageMap!=null){
						GlobalState.imageMap.put(sotfpkg, sotfpkg);
					}
					
					
				}
				return ;
			}
			
		}catch(Exception e){
			Logger2.error("DevFuns", e);
		}
	}
	/**
	 * <b>function:</b>通过数据库查询到哪些应用是安装了的 并且把安装的应用都取出来
	 */
	final void selectInstalledAppByDb(){
		
		
		// Appends the package of every row whose intall_state is "1" without clearing first, so
		// calling this twice without a reset from clearAppData or initDataList repeats each
		// package.
		List obj=adManage.select("intall_state=?", new String[]{"1"});
		if(obj!=null){
			int length=obj.size();
			for(int i=0;i<length;i++){
				String sotfpkg=((DevAdsVo)obj.get(i)).getSoftPack();
				dbInstalledAppList.add(sotfpkg);
			}
		}
		
	}
	/**
	 * <b>function:</b>通过扫描手机来查看手机里安装有哪些非系统应用
	 */
	final void selectInstalledAppByPhone(){
		// Flag 0 asks for no extra package details; an app is kept only when its FLAG_SYSTEM bit
		// is clear, e.g. flags 0x81 has bit 0x1 set and is skipped.
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);  
		if(packages!=null){
	        for(int i=0; i<packages.size(); i++) {  
	        	PackageInfo packageInfo = packages.get(i);  
	            if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  
	            	phoneInstalledAppList.add(packageInfo.packageName);
	            }  
	        }   
		}
        
	}
	
	/**
	 * <b>function:</b>向界面的Handler发送一条消息
	 * @param what 消息类型
	 */
	final void sendOneMessage(int what){
		// obtainMessage takes a pooled Message already targeted at uiHandler; with no handler yet,
		// the request is dropped rather than queued.
		Message obtain = null;
		if(uiHandler!=null){
			obtain = uiHandler.obtainMessage();
		}else{
			return;
		}
		
		obtain.what=what;
		uiHandler.sendMessage(obtain);
	}
	/**
	 * Same as the one-argument form but also carries a payload object and one int argument for the
	 * handler.
	 */
	private void sendOneMessage(int what,Object obj,int arg1){
		if(uiHandler!=null){
			Message obtain = uiHandler.obtainMessage();
			obtain.what=what;
			obtain.obj=obj;
			obtain.arg1=arg1;
			uiHandler.sendMessage(obtain);
		}
	}
	
	
	@Override
	public void finish() {
		// The lists are nulled and the shared image map emptied before the activity finishes, so
		// later callbacks see null childData and groupData.
		clearCache();
		super.finish();
	}
	@Override
	public void onClick(View v) {
		// Only tv_error is given this activity as its click listener in createContentView, so this
		// is the retry path from the error layer.
		if(v==tv_error){
			//如果用户点击了错误提示  那么重新加载积分换肤平台
			reLoatScoreWall();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set first because initUtil passes it to DevScoreUtil and initDataList
		// reads the score text through it; initUtil must precede createContentView, which uses
		// every helper. Any failure is only logged, leaving the activity without a content view.
		try{
		context=DevFuns.this;
		initUtil();
		setContentView(createContentView(context));
		}catch(Exception e){
			Logger2.error("DevFuns", e);
		}
	}
	/**
	 * onDestroy calls finish again so the cache is also cleared when the system destroys the
	 * activity without a back press; it also takes this screen off the dispatcher that
	 * createContentView added it to.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(AdEventDispatcher.instance!=null){
			AdEventDispatcher.instance.removeScoreWallListener(DevFuns.this);
		}
		
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 添加广告积分墙的返回键监控 不能重复点击 只能点击一次
		 */
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			// Only the first event of a held back key finishes the activity; auto-repeated events
			// are ignored.
			finish();
		}
		return false;
	}
	@Override
	public void onPackageInstalled(String packageName, int oldState,
			int nowState, boolean isSuc) {
		//更新积分数
		sendOneMessage(DEV_UPDATE_SCORE);
		try{
		// Three cases by oldState: a sign-in app that signed in successfully reloads the whole
		// wall; an app already in NONE_EGG_APP is only re-marked in place; anything else is moved
		// from group oldState to group nowState. Example: oldState 0, nowState 1 takes the
		// matching entry out of group 0, sets signmark 0 and installed 1, and appends it to group
		// 1.
		if(oldState==SIGN_APP){
			if(isSuc){//签到分类的应用签到成功后 重新请求一次数据
				Logger2.debugWithTag("DevFuns", "如果是签到分类的应用签到成功，重新请求一次服务器");
				reLoatScoreWall();
			}else{
				
				// Reached when a sign-in app reports failure; the matching entry is moved exactly
				// as in the general branch below.
				for(int i=0;i<childData.get(oldState).size();i++){
					DevAdsVo signData=childData.get(oldState).get(i);
					if(signData.getSoftPack().equals(packageName)){
						//判断签到标识 如果没有完成 那么就转移到普通应用和未尝试应用
						if(nowState==SIGN_APP)
							signData.setSignmark(0);
						else if(nowState==NONE_EGG_APP){
							// An entry moved into NONE_EGG_APP loses its sign type (set to 0) and
							// gets signmark 3, the same mark the NONE_EGG_APP branch sets in
							// place.
							signData.setSignType(0);
							signData.setSignmark(3);
						}
						signData.setInstalled(1);
						// A group whose first entry has softID -1 holds only a placeholder row,
						// which is cleared before the real app is added; an empty group takes the
						// app as it is.
						if(!childData.get(nowState).isEmpty()
								&&(childData.get(nowState).get(0)).getSoftID()==-1){
							childData.get(nowState).clear();
						}
						childData.get(nowState).add(signData);
						childData.get(oldState).remove(signData);
						sendOneMessage(DEV_UPDATE_UI);
					}
				}
			}
		}else if(oldState==NONE_EGG_APP){
			// Entries stay in their group here; each one whose package matches gets signmark 3,
			// and one redraw is posted after the loop.
			if(childData!=null&&(groupData!=null&&groupData.size()>0)){
				Logger2.debugWithTag("DevFuns", "应用安装之后回调此接口 包名："+packageName+",此应用重新获取积分成功");
				for(int i=0;i<childData.get(oldState).size();i++){
				DevAdsVo signData=childData.get(oldState).get(i);
				if(signData.getSoftPack().equals(packageName)){
					childData.get(oldState).get(i).setSignmark(3);
				}
			
				}
			sendOneMessage(DEV_UPDATE_UI);
			}
			return;
		}
		else{
			// A nowState of -1 means the app has no target group, so nothing is moved or redrawn.
			if(groupData!=null&&groupData.size()>0&&childData!=null&&nowState!=-1){
				Logger2.debugWithTag("DevFuns", "应用安装之后回调此接口 包名："+packageName+",原先是哪个分类："+oldState+",要被转移到："+nowState+"分类");
				for(int i=0;i<childData.get(oldState).size();i++){
					DevAdsVo signData=childData.get(oldState).get(i);
					if(signData.getSoftPack().equals(packageName)){
						//判断签到标识 如果没有完成 那么就转移到普通应用和未尝试应用
						if(nowState==SIGN_APP)
							signData.setSignmark(0);
						else if(nowState==NONE_EGG_APP){
							signData.setSignType(0);
							signData.setSignmark(3);
						}
						signData.setInstalled(1);
						if(!childData.get(nowState).isEmpty()
								&&(childData.get(nowState).get(0)).getSoftID()==-1){
							childData.get(nowState).clear();
						}
						childData.get(nowState).add(signData);
						childData.get(oldState).remove(signData);
						sendOneMessage(DEV_UPDATE_UI);
					}
				}
			}
		}
		}catch(Exception e){
			Logger2.error("DevFuns", e);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//根据滚动状态来刷新列表或记录滚动状态
		
		if(scrollState==OnScrollListener.SCROLL_STATE_IDLE){
			//当停止滚动了  刷新列表
			if(baseAdapter!=null)
			baseAdapter.notifyDataSetChanged();
		}else{
			if(baseAdapter!=null){
			baseAdapter.selectedPosition=scrollState;
			}
		}
	}
	
	/**
	 * <b>function:</b>初始化界面中的所有View 创建显示应用数据的ListView
	 */
	private RelativeLayout createContentView(Context context) {
		RelativeLayout con_top = new RelativeLayout(context);
		con_top.setBackgroundColor(Color.rgb(214, 214, 214));
		con_top.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		// The title bar is 55dp high converted to pixels for this screen.
		int top_h = displayUtil.dpToPx(context, 55);
		RelativeLayout la_title=new RelativeLayout(context);
		// The ids 90900 to 90904 are what the RelativeLayout rules below refer to: the list and
		// error layer sit BELOW 90900, the divider is RIGHT_OF 90901, and the coin image is
		// LEFT_OF 90902.
		la_title.setId(90900);
		
		// listSkin is read with equals, so it must be non-null before the activity starts; any
		// value other than blue, red or black gets the green background.
		if(listSkin.equals("blue")){
			 la_title.setBackgroundDrawable(imageUitl.loadDrawable("ge_blue.9.png"));
		}else if(listSkin.equals("red")){
			 la_title.setBackgroundDrawable(imageUitl.loadDrawable("ge_red.9.png"));
		}else if(listSkin.equals("black")){
			 la_title.setBackgroundDrawable(imageUitl.loadDrawable("ge_black.9.png"));
		}else if(listSkin.equals("green")){
			 la_title.setBackgroundDrawable(imageUitl.loadDrawable("ge_green.9.png"));
		}else{
			 la_title.setBackgroundDrawable(imageUitl.loadDrawable("ge_green.9.png"));
		}
		
		
		
		RelativeLayout.LayoutParams la_title_p=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top_h);
		con_top.addView(la_title);
		la_title.setLayoutParams(la_title_p);
		//绘制返回按钮
		ImageView iv_back=new ImageView(context);
		
		Drawable normal_back=imageUitl.loadDrawable("ge_ret.png");
		Drawable pressed_back = imageUitl.loadDrawable("ge_ret_pressed.png");
		// The selector takes the pressed drawable first and the normal one second.
		iv_back.setImageDrawable(BitmapResizer.createSelector(pressed_back,normal_back));
		
		iv_back.setId(90901);
		iv_back.setPadding(20, 20, 20, 20);
		// The back button is 52 by 52 raw pixels, not converted from dp like the title height.
		RelativeLayout.LayoutParams iv_back_p=new RelativeLayout.LayoutParams(52, 52);
		iv_back_p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		iv_back.setLayoutParams(iv_back_p);
		la_title.addView(iv_back);
		iv_back.setOnClickListener(new FinishClickListener(DevFuns.this));
		//绘制分隔线
		ImageView iv_window=new ImageView(context);
		RelativeLayout.LayoutParams iv_window_p=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iv_window_p.addRule(RelativeLayout.RIGHT_OF, 90901);
		iv_window_p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		iv_window.setLayoutParams(iv_window_p);
		la_title.addView(iv_window);
		iv_window.setImageDrawable(imageUitl.loadDrawable("ge_line.png"));
		//绘制标题 在标题栏的中间
		final TextView tv_title = new TextView(context);
		if(titleName!=null){
			tv_title.setText(titleName);
		}else{
			tv_title.setText("热门应用推荐");
		}
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(18);
		RelativeLayout.LayoutParams tv_title_p=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv_title_p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		tv_title.setLayoutParams(tv_title_p);
		la_title.addView(tv_title);
		//标题的长按监听
		tv_title.setOnLongClickListener(new VersionLongClickListener(DevFuns.this));
		//动态绘制并且加载上我的积分
		//判断蛋蛋的静态变量是否为true 那么显示蛋蛋数量 如果是false 那么不显示
		tv_egg = new TextView(context);
		tv_egg.setId(90902);
		// The score number is shown only when AdsManager.isShowScore is true; otherwise the text
		// view is created but hidden.
		if(AdsManager.isShowScore==true){
			int score=scoreUitl.getScore(context);
			tv_egg.setText(String.valueOf(score));
			tv_egg.setTextColor(Color.WHITE);
			tv_egg.setTextSize(14);
			
		}else{
			tv_egg.setVisibility(View.GONE);
		}
		tv_egg.setTextColor(Color.WHITE);
		tv_egg.setTextSize(14);
		
		RelativeLayout.LayoutParams tv_egg_p=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv_egg_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		tv_egg_p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		tv_egg_p.rightMargin=displayUtil.dpToPx(context, 20);
		tv_egg.setLayoutParams(tv_egg_p);
		la_title.addView(tv_egg);
		//动态的绘制出默认 蛋蛋图片
		ImageView iv_egg=new ImageView(context);
		Bitmap eggImg=imageUitl.loadBitmap("ge_money.png");
		iv_egg.setImageBitmap(eggImg);
		// The coin image view is sized to the bitmap's own pixel width and height.
		RelativeLayout.LayoutParams iv_egg_p=new RelativeLayout.LayoutParams(eggImg.getWidth(), eggImg.getHeight());
		iv_egg_p.rightMargin=displayUtil.dpToPx(context, 5);
		iv_egg_p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		iv_egg_p.addRule(RelativeLayout.LEFT_OF, 90902);
		iv_egg.setLayoutParams(iv_egg_p);
		la_title.addView(iv_egg);
		//判断蛋蛋的静态变量是否为true 那么显示蛋蛋图片 如果是false 那么不显示
		if(AdsManager.isShowScore==false){
			iv_egg.setVisibility(View.GONE);
		}
		//显示积分数
		if(AdsManager.isDevOpenIntegralWallScore==false){
			tv_egg.setVisibility(View.GONE);
			iv_egg.setVisibility(View.GONE);
		}
		
		//加载应用列表界面
		
		listView = new ExpandableListView(context);
		listView.setVisibility(View.VISIBLE);
		listView.setId(90903);
		listView.setCacheColorHint(Color.WHITE);
		listView.setDivider(null);
		listView.setChildDivider(null);
		listView.setGroupIndicator(null);
		listView.setFadingEdgeLength(displayUtil.dpToPx(context, 15));
		listView.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE|ViewGroup.PERSISTENT_SCROLLING_CACHE);
		listView.setVerticalScrollBarEnabled(false);
		RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		listLp.addRule(RelativeLayout.BELOW, 90900);
		con_top.addView(listView,listLp);
		listView.setOnItemClickListener(new MoreClickListener(DevFuns.this));
		
		// This adapter is built over the lists created in initUtil and replaces the instance made
		// there.
		baseAdapter=new DevAdsAdapter(context, groupData,childData);
	    //添加错误提示语
	    la_error=new RelativeLayout(context);
	    // The error layer covers the same area as the list and starts hidden; tapping its text
	    // reaches onClick and reloads.
	    la_error.setVisibility(View.GONE);
	    la_error.setId(90904);
	    RelativeLayout.LayoutParams l_p=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    l_p.addRule(RelativeLayout.BELOW, 90900);
	    con_top.addView(la_error,l_p);
	    
	    tv_error=new TextView(context);
	    tv_error.setText("加载数据失败，点我重新加载");
	    tv_error.setTextColor(Color.WHITE);
	    tv_error.setTextSize(14);
		tv_error.setGravity(Gravity.CENTER);
	    
	    
	    RelativeLayout.LayoutParams tv_p=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	    tv_p.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
	    la_error.addView(tv_error,tv_p);
	    tv_error.setOnClickListener(this);
	    
	    
	   //添加加载进度条
	    progress=new ProgressBar(context);
	    progress.setId(90904);
	    RelativeLayout.LayoutParams pro=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    pro.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    con_top.addView(progress,pro);
	    
	    //添加积分墙回调
	   
	    if(AdEventDispatcher.instance!=null){
	    	// Registration is undone in onDestroy; without a dispatcher instance, install
	    	// callbacks never reach this activity.
	    	AdEventDispatcher.instance.addScoreWallListener(DevFuns.this);
	    }
	    
		// Loading starts only after every view and listener above exists.
		loadScoreWall();
		return con_top;

	    
	}
	
	/**
	 * <b>function:</b>清理界面所需要的资源信息的缓存
	 */
	private void clearCache(){
		// Nulling rather than just clearing means code running after finish must check childData
		// and groupData for null.
		if(childData!=null){
			childData.clear();
			childData=null;
		}
		if(groupData!=null){
			groupData.clear();
			groupData=null;
		}
		if(baseAdapter!=null){
			baseAdapter=null;
		}
		if(dbInstalledAppList!=null){
			dbInstalledAppList.clear();
			dbInstalledAppList=null;
		}
		if(phoneInstalledAppList!=null){
			phoneInstalledAppList.clear();
			phoneInstalledAppList=null;
		}
		// GlobalState.imageMap is shared state filled by checkAppDbScoreState, so emptying it here
		// affects every other reader.
		if(GlobalState.imageMap!=null&&GlobalState.imageMap.size()>0){
			GlobalState.imageMap.clear();
		}
	}
	/**
	 * <b>function:</b>清除应用数据
	 */
	private void clearAppData(){
		/**
		 * groupData 应用列表的第一层数据
		 * childData 应用列表的第二层数据
		 */
		if(groupData!=null&&childData!=null){
		// Each child list is emptied in place while the three groups and list objects stay, so an
		// adapter holding these lists remains valid and only needs the redraw below.
		for(int i=0;i<groupData.size();++i){
			if(childData.get(i)!=null)
			childData.get(i).clear();
		}
		}
	   if(baseAdapter!=null){
		baseAdapter.notifyDataSetChanged();
		}
 		// Both branches end with a fresh empty list, so the installed-app lists are never null
 		// after this method.
 		if(dbInstalledAppList!=null&&dbInstalledAppList.size()>0){
 			dbInstalledAppList.clear();
 			dbInstalledAppList=new ArrayList();
 		}else{
 			dbInstalledAppList=new ArrayList();
 		}
 		if(phoneInstalledAppList!=null&&phoneInstalledAppList.size()>0){
 			phoneInstalledAppList.clear();
 			phoneInstalledAppList=new ArrayList();
 		}else{
 			phoneInstalledAppList=new ArrayList();
 		}
 		if(GlobalState.imageMap!=null){
 			GlobalState.imageMap.clear();
 		}
	}
	/**
	 * <b>function:</b>分组和分组里的应用初始化
	 */
	private void initDataList(){
		if(groupData!=null){
			groupData=null;
		}
		if(childData!=null){
			childData=null;
		}
		// Two group titles append the custom score text from DevScoreUtil; the order of the three
		// adds fixes the indexes NORMAL_APP, SIGN_APP and NONE_EGG_APP.
		String custom=scoreUitl.getScoreText(context);
		// Fresh lists are created instead of clearing the old ones, so an adapter built earlier
		// keeps the old lists; initUtil and reLoatScoreWall build a new adapter right after
		// calling this.
		groupData=new ArrayList();
		groupData.add("安装试玩获取"+custom);
		groupData.add("再次体验获取"+custom);
		groupData.add("曾下载过的");
		
		childData=new ArrayList();
		childData.add(new ArrayList<DevAdsVo>());
		childData.add(new ArrayList<DevAdsVo>());
		childData.add(new ArrayList<DevAdsVo>());
		
		phoneInstalledAppList=new ArrayList();
		dbInstalledAppList=new ArrayList();
	}
	/**
	 * <b>function:</b>初始化相关工具类
	 */
	private void initUtil(){
		// Order matters: initDataList must run before the adapter is built so the adapter receives
		// the new lists.
		imageUitl=BitmapScaler.getAsyncImage(DevFuns.this);
		
		adManage=AdsManageApiFactory.getAdsManage(this);
		
		displayUtil=ScreenUtil.getInstance();
		
		scoreUitl=DevScoreUtil.getInstance(context);
		
		uiHandler=new DevFunsHandler(DevFuns.this);
		
		initDataList();
		
		baseAdapter=new DevAdsAdapter(context, groupData,childData);
		
	}
	/**
	 * 重新去加载服务器数据  显示加载时应该显示的进度条
	 */
	private void reLoatScoreWall(){
		//清空应用列表信息
		initDataList();
		// The new adapter is bound to the fresh lists from initDataList; the progress message goes
		// out before the loader is queued.
		baseAdapter=new DevAdsAdapter(context, groupData,childData);
		//设置加载数据状态
		sendOneMessage(DEVUISHOWPROGRESS);
		
		// Unlike loadScoreWall, a reload skips the installed-app scan and queues a ScoreWallLoader
		// directly.
		ScoreWallLoader sll=new ScoreWallLoader(DevFuns.this);
		TaskExecutor.getInstance().execute(sll);
	}
	/**
	 * <b>function:</b>加载积分墙应用 
	 */
	private void loadScoreWall(){
		// The progress message is posted before the scan task is queued on the shared
		// TaskExecutor.
		sendOneMessage(DEVUISHOWPROGRESS);
		InstalledAppScanTask installScan=new InstalledAppScanTask(DevFuns.this);
		TaskExecutor.getInstance().execute(installScan);
	}
	final void loadScoreWallData(){
		// The request passes null for both middle arguments and hands the response to a
		// DevAdsParser bound to this activity.
		String url=ServerUrls.getAdRecommendUrl();
		
		DataLoader.getAsyncRequest().loadData(DevFuns.this, url, null, null, new DevAdsParser(DevFuns.this));
	}

}
