/*
 * Draws a floating icon that the user can drag within the screen, and on a tap opens it into a
 * wheel of ad icons centred near the left edge. Dragging across the open wheel rotates the icons,
 * and releasing on an icon starts a download of that ad. The constructor runs a DataLoadTask on a
 * new thread, and onRouletteListener, reached through AdEventDispatcher, sets POINT_REAL_NUM from
 * the static showList and posts START_DRAW to myHandler. dispatchTouchEvent updates the shared
 * position, angle and isShowRoullte fields. onDraw reads them and derives showPointY and the
 * small-circle position that the next touch test uses.
 */
package cn.melvono.vip.feng.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.drawable.BitmapResizer;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;
import cn.melvono.vip.feng.ui.util.DevRouletteListener;
import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * Touch input is handled in dispatchTouchEvent; onTouch only logs and consumes the event.
 */
public class DevTurnplate extends View implements View.OnTouchListener, DevRouletteListener 
{
	/**上下文对象*/
	Context context = null;
	/**异步更新UI线程*/
	TurnplateHandler myHandler = null;
	
	/**轮盘画笔,底部背景图画笔,光标画笔*/
	private Paint mPaint = new Paint();
	private Paint paintCircle = new Paint();
	/**显示对象集合*/
	private DevTurnplatePoint[] points = null;
	/***默认轮盘广告集合数8个*/
	int PONIT_NUM = 8;
	/**记录有多少个轮盘广告*/
	int POINT_REAL_NUM = 0;
	/**中点坐标*/
	int mPointX = 0, mPointY = 0;
	/**记录当前Y坐标*/
	private int showPointY = 0;
	/**记录小圆球X坐标*/
	private int circlePointX;
	/**记录小圆球Y坐标*/
	private int circlePointY = 0;
	/**半径信息*/
	private int mRadius = 0;
	/**记录轮盘广告logo的半径*/
	private int appIconRadius = 0;
	/**角度差*/
	private int mDegreeDelta = 0;
	/**临时角度*/
	private int tempDegree = 0;
	/**Matrix对象*/
	private Matrix mMatrix = new Matrix();
	/**是否显示轮盘中心圆*/
	private boolean isShowRoullte = false;
	/**表示当前的浮标是否被按下了*/
	private boolean isFloatIconMove = false;
	/**记录一开始浮标的坐标*/
	private int nowX = 0;
	/**
	 * lastX/lastY follow the icon while it is dragged; nowX/nowY keep its position from the
	 * previous release, so ACTION_UP can tell a tap from a drag.
	 */
	private int lastX = 0,nowY,lastY;
	/**默认浮标图标*/
	private Bitmap floatIcon = null;
	/**浮标的宽度*/
	private int iconWidth = 0;
	/**浮标的高度*/
	private int iconHeight = 0;
	/**小圆球图片*/
	private Bitmap circleBitmap = null;
	private int centerHeight = 0;
	private int centerWidth = 0;
	/**外圆圈图片*/
	private Bitmap outerBm = null;
	private int outerHeight = 0;
	private int outerWidth = 0;
	/**当前显示对象集合*/
	public static List showList = null;
	/**
	 * Message code posted to myHandler once ad data is ready.
	 */
	public static  final int START_DRAW = 100;
	/**记录整个历史显示轮盘图标*/
	public static List unShowList = null;
	/**图片加载工具类*/
	AsyncImageApi imageUtil = null;
	/***下标题是否显示为全屏显示*/
	private boolean isFullScreen = false;
	/**当前屏幕分辨率*/
	int screenHeight = 0;
	int screenWidth = 0;
	/**
	 * The context must be an Activity, because getDisplayScreenResolution casts it. Screen size is
	 * read before initRouletteImage because that method picks bitmap scales from it. The icon
	 * starts at mid-height, e.g. y=960 on a 1920-pixel-high display.
	 */
	public DevTurnplate(Context context,boolean isFullScreen)
	{	
		super(context);
		this.context = context;
		myHandler = new TurnplateHandler(this, context);
		imageUtil = BitmapScaler.getAsyncImage(this.context);
	
		this.isFullScreen = isFullScreen;
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(2);
		paintCircle.setAntiAlias(true);
		paintCircle.setColor(Color.WHITE);
		
		getDisplayScreenResolution();
		mPointX = 0;
		mPointY = this.screenHeight/2;
		nowY = lastY = this.screenHeight/2;
		if(AdEventDispatcher.instance != null){
			AdEventDispatcher.instance.addRouletteListener(this);
		}
		initRouletteImage();
		loadData();
	}
	/***
	 * 用来获取浮标的相对照对序列坐标
	 * @param centerX	圆点的X坐标
	 * @param centerY	圆点的Y坐标
	 */
	final void computeCoordinates(int centerX, int centerY) 
	{
		DevTurnplatePoint point = null;
		// Places each icon on a circle of radius appIconRadius around the centre, shifted 10 px up
		// and left, and clears its selection. For example, angle 0, radius 100 and centre (20,500)
		// give (110,490). x_c is then 20+(110-20)/2=65, the midpoint between centre and icon.
		for (int i = 0; i < POINT_REAL_NUM; i++) 
		{
			point = points[i];
			point.x = centerX + (float) (appIconRadius * Math.cos(point.angle
					* Math.PI / 180)) - 10;
			point.y = centerY + (float) (appIconRadius * Math.sin(point.angle
					* Math.PI / 180)) - 10;
			point.x_c = centerX + (point.x - centerX) / 2;
			point.y_c = centerY + (point.y - centerY) / 2;
			point.isCheck = false;
		}
	}
	/**
	 * 用来计算每个浮标距离点击后的坐标距离
	 * 
	 * @param x	点击后的X坐标
	 * @param y	点击后Y坐标
	 */
	private void computeCurrentDistance(float x, float y) 
	{
		DevTurnplatePoint point = null;
		// Marks the first icon within 31 px of the touch as checked and stops there. Icons before
		// it are cleared, and icons after it keep their previous flag.
		for (int i = 0; i < points.length; i++) 
		{
			point = points[i];
			float distance = (float) Math.sqrt((x - point.x) * (x - point.x)
					+ (y - point.y) * (y - point.y));
			if (distance < 31) 
			{
				point.isCheck = true;
				break;
			} 
			else 
			{
				point.isCheck = false;
			}
		}
	}
	/***
	 * 主要用来计算每个浮标要记录移动的角度
	 * @param x	当前X坐标
	 * @param y	当前Y坐标
	 * @return	返回每次记录的角度值
	 */
	private int computeMigrationAngle(float x, float y) 
	{
		// Measures the touch angle around (mPointX, showPointY) in whole degrees. acos gives
		// 0..180, and points above the centre are negated, so the range is -180..180. A touch
		// exactly on the centre gives 0/0, so acos returns NaN, which casts to 0.
		float distnace = (float) Math.sqrt((x - mPointX) * (x - mPointX) + (y - showPointY)* (y - showPointY));
		int angle = (int) (Math.acos((x - mPointX) / distnace) * 180
				/ Math.PI);
		if (y < showPointY)
			angle = -angle;
		int degree = 0;
		// While tempDegree is 0, as at the start of a gesture, the call only stores the angle and
		// returns 0. After that it returns the change, e.g. a stored 30 and a new 45 return 15.
		if (tempDegree != 0)
			degree = angle - tempDegree; // 记录刚刚点击的点的当前坐标与之前的点的坐标之间的差距
		
		tempDegree = angle;
		return degree;
		
	}
	
	/**
	 * 为轮盘填充内容
	 * 
	 * @param canvas	画布对象
	 * @param point		轮盘对象
	 * @param appOriginx	X坐标
	 * @param appOriginy	Y坐标
	 */
	private void drawInCenter(Canvas canvas, DevTurnplatePoint point,float appOriginx, float appOriginy)
	{
		canvas.drawPoint(appOriginx, appOriginy, mPaint);
		Bitmap bitmap = point.bitmap;
		String softName = point.soft.getSoftName();
		mPaint.setTypeface(Typeface.SERIF);
		mPaint.setColor(Color.WHITE);
		
		byte[] buffer = null;
		try {
			// Name length is measured in GBK bytes, where a Chinese character takes two. A name
			// over 8 bytes is cut to its first three characters plus two dots.
			buffer = softName.getBytes("GBK");
			if(buffer.length > 8){
				softName = softName.substring(0, 3) + "..";
			}
		} catch (Exception e) {
			Logger2.errorWithTag("DevTurnplate", e.getMessage());
		}
		
		// drawIndex shifts the label right so short names sit nearer the icon centre. In portrait
		// the GBK byte count of the full name decides; in landscape the character count of the
		// possibly shortened name does. Text size is 15 when the longer screen side is under 1000
		// px, else 22.
		int drawIndex = 0;
		if(screenHeight > screenWidth){
			if(screenHeight < 1000){
				mPaint.setTextSize(15f);
				if(buffer.length > 4){
					drawIndex = 10;
				}else{
					drawIndex = 25;
				}
			}else{
				mPaint.setTextSize(22f);
				if(buffer.length > 4){
					drawIndex = 10;
				}else{
					drawIndex = 30;
				}
			}
		}else{
			if(screenWidth < 1000){
				mPaint.setTextSize(15f);
				if(softName.length() > 2){
					drawIndex = 10;
				}else{
					drawIndex = 25;
				}
			}else{
				mPaint.setTextSize(22f);
				if(softName.length() > 2){
					drawIndex = 10;
				}else{
					drawIndex = 30;
				}
			}
		}
		
		if (bitmap != null) 
		{
			// A checked icon is scaled to 70x70 and centred on its point by the -35 offsets. The
			// label still uses the bitmap's own size for placement.
			if (point.isCheck)
			{
				mMatrix.setScale(70.0f / bitmap.getWidth(), 70.0f / bitmap.getHeight());
				mMatrix.postTranslate(appOriginx - 35, appOriginy - 35);
	
				canvas.drawBitmap(bitmap, mMatrix, null);
				canvas.drawText(softName, appOriginx - bitmap.getWidth() / 2 + drawIndex, appOriginy - bitmap.getHeight() / 2 + bitmap.getHeight() + 20, mPaint);					
			} 
			else 
			{
				canvas.drawBitmap(bitmap, appOriginx - bitmap.getWidth() / 2,appOriginy - bitmap.getHeight() / 2, null);
				canvas.drawText(softName, appOriginx - bitmap.getWidth() / 2 + drawIndex, appOriginy - bitmap.getHeight() / 2 + bitmap.getHeight() + 20, mPaint);
			}
		}
	}
	/**控件触摸点击事件*/
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		Logger2.debugWithTag("DevTurnplate","a");
		return true;
	}
	/**初始化轮盘信息*/
	final void initPoints() 
	{	
		// Requires POINT_REAL_NUM to be set and showList to hold at least that many DevAdsVo
		// entries. With five or fewer ads they sit 50 degrees apart from 285, so 4 ads get 285,
		// 335, 385 and 435. Angles above 360 are left as they are, since cos and sin treat them
		// like their value minus 360. With more ads the full circle is split evenly, e.g. 8 ads 45
		// degrees apart.
		points = new DevTurnplatePoint[POINT_REAL_NUM];
		
		if(POINT_REAL_NUM <= 5){
			mDegreeDelta = 50;
		}
		else{
			mDegreeDelta = 360 / POINT_REAL_NUM;
		}
		
		int start = 285;
		DevTurnplatePoint point = null;
		int size = this.POINT_REAL_NUM;
		for (int i = 0; i < size; i++) 
		{
			point = new DevTurnplatePoint();
			point.angle = start;
			start += mDegreeDelta;
			point.bitmap = ((DevAdsVo)showList.get(i)).getSoftIcon();
			point.flag = i;
			point.soft = ((DevAdsVo)showList.get(i));
			points[i] = point;
		}
	}
	/**初始化轮播广告图片信息*/
	private void initRouletteImage()
	{
		// Both wheel bitmaps are loaded again if either is missing. When the longer screen side is
		// at least 1000 px, both are enlarged 1.5x.
		if(outerBm == null || circleBitmap == null){
			outerBm = imageUtil.loadBitmap("ge_adroull.png");
			circleBitmap = imageUtil.loadBitmap("ge_circle.png");
			if(screenHeight > screenWidth){
				if(screenHeight >= 1000){
					outerBm = BitmapResizer.resize(outerBm, 1.5f,1.5f);
					circleBitmap = BitmapResizer.resize(circleBitmap, 1.5f,1.5f);
				}
			}else{
				if(screenWidth >= 1000){
					outerBm = BitmapResizer.resize(outerBm, 1.5f,1.5f);
					circleBitmap = BitmapResizer.resize(circleBitmap, 1.5f,1.5f);
				}
			}
			
		}
			
		
		// Computed once, from the possibly scaled wheel width. A 300-px wheel gives mRadius 150
		// and an icon circle of 300/3-10=90.
		if(outerBm != null && mRadius == 0)
		{
			int width = outerBm.getWidth();
			mRadius = (width / 2);
			if(screenHeight > screenWidth){
				if(screenHeight < 1000){
					appIconRadius = (width / 3) - 10;
				}else if(screenHeight < 1300){
					appIconRadius = (width / 3) - 10;
				}else{
					appIconRadius = (width / 3) - 10;
				}
			}else{
				if(screenWidth < 1000){
					appIconRadius = (width / 3) - 10;
				}else if(screenWidth < 1300){
					appIconRadius = (width / 3) - 10;
				}else{
					appIconRadius = (width / 3) - 10;
				}
			}
			
			Logger2.debugWithTag("DevTurnplate", "背景圆形图片宽度（直径）:"+width + "   半径："+mRadius);
		}
		if(floatIcon == null)
		{
			// The float icon is enlarged 1.2x when the longer screen side is under 1000 px, else
			// 1.8x.
			floatIcon = imageUtil.loadBitmap("ge_show_roullte.png");
	
			if(screenHeight > screenWidth){
				if(screenHeight < 1000){
					floatIcon = BitmapResizer.resize(floatIcon, 1.2f,1.2f);
				}else{
					floatIcon = BitmapResizer.resize(floatIcon,1.8f,1.8f);
				}
				
			}else{
				if(screenWidth < 1000){
					floatIcon = BitmapResizer.resize(floatIcon, 1.2f,1.2f);
				}else{
					floatIcon = BitmapResizer.resize(floatIcon,1.8f,1.8f);
				}
		
			}
		}
	}
	/***
	 * 移动中心图标位置（也就是请求角度位置）
	 * @param currentX 当前的x坐标
	 * @param currentY 当前的Y坐标
	 */
	private void resetPointAngle(float currentX, float currentY) 
	{
		// Rotates every icon by the angle change since the last move and wraps angles into 0..360.
		// For example, 350+15=365 becomes 5, and -10 becomes 350.
		int degree = computeMigrationAngle(currentX, currentY);
		for (int i = 0; i < POINT_REAL_NUM; i++) 
		{
			points[i].angle += degree;
			if (points[i].angle > 360)
				points[i].angle -= 360;
			else if (points[i].angle < 0)
				points[i].angle += 360;
		}
	}
	/**当点击后会触发的方法*/
	private void switchScreen(MotionEvent point) 
	{
		// Uses the event's view coordinates, not the icon-offset x/y from dispatchTouchEvent. Only
		// the first icon within 31 px is taken: it sets GlobalState.selectedIndex to 2 and passes
		// the ad to a new AdDownloader.
		computeCurrentDistance(point.getX(), point.getY());
		DevTurnplatePoint pointImp = null;
		for (int i = 0; i < points.length; i++)
		{
			pointImp = points[i];
			if (pointImp.isCheck) 
			{
				GlobalState.selectedIndex = 2;
				DevAdsVo ads = pointImp.soft;
				Logger2.debugWithTag("DevTurnplate", "softName:"+ads.getSoftName());
				Logger2.debugWithTag("DevTurnplate", "softScore:"+ads.getSoftScore());
				Logger2.debugWithTag("DevTurnplate", "softPkg:"+ads.getSoftPack());
				Logger2.debugWithTag("DevTurnplate", "softRecomm:"+ads.getSoftComm());
				new AdDownloader(context).startAdDownload(ads);
				break;
			}
		}
	}
	/**
	 * 前台用户操作触发监听器
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		// x and y are the touch position minus the icon size, taken from raw screen coordinates in
		// full-screen mode and from view coordinates otherwise. The offsets stay 0 until onDraw
		// first measures the icon.
		int x = 0;
		int y = 0;
		if(isFullScreen){
			x = (int) event.getRawX() - iconWidth;
			y = (int) event.getRawY() - iconHeight;
		}else{
			x = (int) event.getX() - iconWidth;
			y = (int) event.getY() - iconHeight;
		}
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			Logger2.debugWithTag("DevTurnplate", "action_down");	
			if(isShowRoullte && (floatIcon != null))
			{
				Logger2.debugWithTag("DevTurnplate", "dx:"+x);
				Logger2.debugWithTag("DevTurnplate", "dy:"+y);
				Logger2.debugWithTag("DevTurnplate", "mPointX:"+mPointX);
				Logger2.debugWithTag("DevTurnplate", "mPointY:"+showPointY);
				Logger2.debugWithTag("DevTurnplate", "mRadius:"+mRadius);
				//求出触摸点与小圆圈的距离
				float distance = (float)Math.sqrt((x-circlePointX) * (x-circlePointX)+ (y-circlePointY) * (y-circlePointY)) - 10;
				int closeRadius = 0;
				if(screenHeight < 1000){
					closeRadius = 45;
				}else{
					closeRadius = 45;
				}
				Logger2.debugWithTag("DevTurnplate", "closeRadius:"+closeRadius);
				Logger2.debugWithTag("DevTurnplate", "distance:"+distance);
				if(distance < closeRadius || distance > mRadius)
				{
					isShowRoullte = false;
				}
				else
				{
					isShowRoullte = true;
				}
			}
			else
			{
				// With the wheel closed, a press within half the icon's width and height of
				// lastX/lastY starts an icon drag.
				float distance = (float)Math.sqrt((x-lastX)*(x-lastX)+(y-lastY)*(y-lastY));
				isFloatIconMove = false;
				if(floatIcon != null &&
				   distance < (iconWidth*0.5) && distance < (iconHeight*0.5))
				{
					isFloatIconMove = true;
				}
			}
			// 按下后继续执行移动处理
		case MotionEvent.ACTION_MOVE:
			Logger2.debugWithTag("DevTurnplate", "action_move");	
			if(isShowRoullte && (floatIcon != null))
			{
				// Rotation uses view coordinates. onDraw then recomputes icon positions around its
				// clamped centre.
				resetPointAngle(event.getX(), event.getY());
				computeCoordinates(mPointX, mPointY);
				invalidate();
			}
			else
			{
				if(floatIcon != null && isFloatIconMove)
				{
					// Keeps the icon within 0..screenWidth-iconWidth; e.g. width 1080, icon 120
					// and x 1000 give 960.
					if(((iconWidth+x) >= (screenWidth))) 
					{
						lastX = screenWidth - iconWidth;
					}
					else if(x < 0)
					{
						lastX = 0;
					}
					else
					{
						lastX = x;
					}
					int controlY = screenHeight - iconHeight;
				
					Logger2.debugWithTag("DevTurnplate", "dy:"+y);
					Logger2.debugWithTag("DevTurnplate", "bottom:"+controlY);
					// Above the top y is clamped to 0. Near the bottom the icon is held up by
					// twice its height in full-screen mode on screens under 1000 px high, and
					// otherwise by its height plus 45 px.
					if(y<= 0)
					{
						lastY = 0;
					}
					else if((iconHeight+y) >= controlY)
					{
						if(screenHeight < 1000){
							if(isFullScreen){
								lastY = screenHeight - (iconHeight * 2);
							}else{
								lastY = screenHeight-iconHeight-45;	
							}
						}else{
							lastY = screenHeight-iconHeight-45;
						}
					}
					else
					{
						lastY = y;
					}
					invalidate();
				}
				else
				{
					invalidate();
					// Returning false leaves the event unconsumed by this view.
					return false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			Logger2.debugWithTag("DevTurnplate", "action_up");
			
			if(isFloatIconMove && floatIcon != null)
			{
				int disX = Math.abs(x-lastX);
				int disY = Math.abs(y-lastY);
				int scopeX = iconWidth; 
				if(screenHeight > 1000){
					// On screens over 1000 px high, the tap tolerance widens to 1.5 icon widths.
					scopeX = (int) (iconWidth+(iconWidth*0.5));
				}
				
				// A release close to the press, with little movement in any direction, counts as a
				// tap and opens the wheel at x=20, level with the icon.
				if((disX < scopeX) && (disY < scopeX) && (Math.abs(lastX-nowX) <= iconWidth)
						&& Math.abs(lastY-nowY) < iconHeight)
				{
					mPointX = 20;
					mPointY = lastY;
					isShowRoullte = true;
					isFloatIconMove = false;
					// initPoints must run before computeCoordinates and onDraw, because it
					// rebuilds points for the current POINT_REAL_NUM.
					initPoints();
					computeCoordinates(mPointX, mPointY);
				}
				else
				{
					// A real drag snaps the icon back to the left edge and keeps its height as the
					// next wheel centre.
					lastX = 0;
					mPointY = lastY;
					mPointX = 0;
					Logger2.debugWithTag("DevTurnplate", "x:"+lastX +"      y:"+lastY);
				}
				// Stored as the start position for the next tap test.
				nowX = lastX;
				nowY = lastY;
			}
			else if(isShowRoullte && floatIcon != null)
			{
				float distance = 0f;
				// Uses the same ring as on press, but without the 10 px reduction. A release
				// inside the ring picks an icon and resets tempDegree, so the next rotation starts
				// from 0.
				distance = (float)Math.sqrt((x-circlePointX) * (x-circlePointX)+ (y-circlePointY) * (y-circlePointY));
				int closeRadius = 0;
				closeRadius = 45;
				if(distance < closeRadius || distance > mRadius)
				{
					isShowRoullte = false;
				}
				else
				{
					switchScreen(event);
					tempDegree = 0;
				}
			}
			invalidate();
			break;
		}
		return true;
	}
	/***
	 * 用来获取当前屏幕分辨率的信息
	 */
	public void getDisplayScreenResolution()
	{
		 DisplayMetrics dm = new DisplayMetrics();
		 // The cast throws ClassCastException for a non-Activity context. The sizes are
		 // whole-display pixels.
		 Activity activity =  (Activity) context;
		 activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 this.screenWidth = dm.widthPixels;
		 this.screenHeight = dm.heightPixels;
	}
	/**开启线程加载轮盘广告数据*/
	public void loadData()
	{
		Logger2.debugWithTag("DevTurnplate", "开始加载轮盘广告");
		// The task receives this view and runs on a plain new thread.
		DataLoadTask task = new DataLoadTask(this);
		new Thread(task).start();
	}
	/**绘制UI*/
	@Override
	public void onDraw(Canvas canvas)
	{
		// Nothing is drawn until showList has entries.
		if(showList != null && showList.size() > 0)
		{
			if (isShowRoullte)
			{
				if(circleBitmap != null && outerBm != null)
				{
					outerHeight = outerBm.getHeight();
					outerWidth = outerBm.getWidth();    
					centerHeight = circleBitmap.getHeight();
					centerWidth = circleBitmap.getWidth();
				}
				
				// Opening the wheel resets lastX, so the icon reappears at the left edge once the
				// wheel closes.
				lastX = 0;
				showPointY = mPointY;
				// Clamps the wheel centre so the wheel stays on screen. A centre below
				// screenHeight-mRadius-iconHeight moves to screenHeight-mRadius: with height 1280,
				// mRadius 200 and icon 100, mPointY 1100 becomes 1080. A centre above mRadius
				// moves to mRadius.
				if(mPointY > screenHeight-mRadius-iconHeight)
				{
					if(screenHeight > screenWidth){
						if(screenHeight < 1000){
							showPointY = screenHeight-mRadius;
						}else{
							showPointY = screenHeight-mRadius;
						}
					}else{
						if(screenWidth < 1000){
							showPointY = screenHeight-mRadius;
						}else{
							showPointY = screenHeight-mRadius;
						}
					}
					
					
					// circlePointX/Y mark the centre bitmap's top-left corner, which the touch
					// tests measure distances from.
					circlePointY = showPointY - centerHeight /2;
					circlePointX = mPointX - centerWidth/2;
					canvas.drawBitmap(outerBm, mPointX - (outerWidth /2), showPointY- (outerHeight /2),null);
					canvas.drawBitmap(circleBitmap, circlePointX, circlePointY,null);
					computeCoordinates(mPointX,showPointY);
				}
				else if(mPointY < mRadius)
				{
					if(screenHeight > screenWidth){
						if(screenHeight < 1000){
							showPointY = mRadius;
						}else{
							showPointY = mRadius;
						}
					}else{
						if(screenWidth < 1000){
							showPointY = mRadius;
						}else{
							showPointY = mRadius;
						}
					}
					
					circlePointY = showPointY - centerHeight/2;
					circlePointX = mPointX - centerWidth/2;
					canvas.drawBitmap(outerBm, mPointX - (outerWidth /2), showPointY - (outerHeight /2),null);
					canvas.drawBitmap(circleBitmap,circlePointX, circlePointY,null);
					computeCoordinates(mPointX,showPointY);
				}
				else
				{
					circlePointX = mPointX - centerWidth/2;
					circlePointY = showPointY - centerHeight/2;
					// In the middle case the whole wheel is drawn one float-icon height below
					// mPointY.
					circlePointY += floatIcon.getHeight();
					canvas.drawBitmap(outerBm, mPointX - (outerWidth /2), showPointY - (outerHeight /2) + floatIcon.getHeight(),null);
					canvas.drawBitmap(circleBitmap,circlePointX, circlePointY,null);
					computeCoordinates(mPointX,showPointY + floatIcon.getHeight());
				}
				// Icons are drawn after computeCoordinates, so each uses this frame's centre.
				// points must hold POINT_REAL_NUM entries.
				int length = POINT_REAL_NUM;
				for (int i = 0; i <length; i++) 
				{
					DevTurnplatePoint point = points[i];
					Logger2.debugWithTag("DevTurnplate", "appName:"+point.soft.getSoftName());
					drawInCenter(canvas,point, point.x, point.y);
				}
			}
			else
			{
				if(floatIcon != null)
				{
					// Touch offsets in dispatchTouchEvent depend on these sizes.
					iconWidth = floatIcon.getWidth();
					iconHeight = floatIcon.getHeight();
					Logger2.debugWithTag("DevTurnplate", "iconWidth:"+iconWidth + "    iconHeight:"+iconHeight);
					
					// At the left edge the icon is drawn at x=0, elsewhere half a width right of
					// lastX; both positions are half a height below lastY.
					if(lastX == 0 ){
						canvas.drawBitmap(floatIcon, lastX, lastY+(iconHeight/2),null);
					}else{
						canvas.drawBitmap(floatIcon, lastX+iconWidth/2 , lastY+(iconHeight/2),null);
					}
				}
			}
		}
	}
	/**轮盘广告通知重新读取数据*/
	@Override
	public void onRouletteListener(String channel) 
	{
		Logger2.debugWithTag("DevTurnplate", "重新显示轮盘广告");
		// POINT_REAL_NUM follows showList's size, and the redraw is requested by posting
		// START_DRAW to myHandler.
		if(showList.size() > 0)
		{
			this.POINT_REAL_NUM = showList.size();
			myHandler.sendEmptyMessage(START_DRAW);
		}
	}
}
