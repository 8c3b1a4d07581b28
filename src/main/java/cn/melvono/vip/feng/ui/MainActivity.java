/*
 * Demo screen that drives AdsManager. onCreate gets the manager and configures it through a
 * chained init. It then finds each button and container and registers this activity as the click
 * listener of every button. onClick switches on the clicked view's id and makes the matching
 * AdsManager calls. Score changes and DevListener results are shown as toasts, the two animation
 * buttons cycle through four modes, and onDestroy passes teardown on to AdsManager.
 */
package cn.melvono.vip.feng.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.dao.util.DevListener;
import cn.melvono.vip.feng.util.ServerUrls;

import com.selnevo.app04.R;

public class MainActivity extends Activity implements View.OnClickListener,DevListener{
	/**
	 * Set once in onCreate and used by every click branch and by onDestroy.
	 */
	AdsManager adsManager;
	
	//迷你广告按钮
	Button miniAdsButton;
	//迷你广告位置的布局
	LinearLayout miniAdsContainer;
	//透明布局
	LinearLayout transparentLayout;
	
	//多条自定义广告按钮
	Button moreCustomAdsButton;
	//单图自定义广告按钮
	Button singleCustomAdsButton;
	
	//积分墙按钮
	Button pointsWallButton;
	
	//加分按钮
	Button addScoreButton;
	//减分按钮
	Button minusScoreButton;
	
	//互动广告按钮
	Button interactiveAdsButton;
	//互动广告位置的布局
	LinearLayout interactiveContainer;
	
	//迷你广告动画切换按钮
	Button miniAnimButton;
	//互动广告动画切换按钮
	Button interactiveAnimButton;
	
	//打开积分提醒
	Button remindOnButton;
	//关闭积分提醒
	Button remindOffButton;
	//打开积分墙
	Button integralWallOnButton;
	//关闭积分墙
	Button integralWallOffButton;

	//大转盘按钮
	Button rouleButton;
	

	//加载插屏按钮
	Button loadTableAdsButton;
	//展示插屏按钮
	Button showTableAdsButton;
	//关闭插屏按钮
	Button closeTableAdsButton;
	
	/**
	 * Both indexes start at 0, so the first click moves them to 1. After that they cycle 1 to 4
	 * and wrap back to 1, so the inner switches only ever see 1 to 4.
	 */
	private int miniAnimIndex = 0;
	private int interactiveAnimIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		
		adsManager=AdsManager.getAdsManager(this);
		// The chain works because each setter returns the manager. setOnDevListener(this) is what
		// routes results to onDevSucceed and onDevFailed below. This setup runs before any click,
		// so every load in onClick uses it.
		adsManager.init("YOUR_APP_KEY","my","美金",10f,300)
				  .setOnDevListener(this) //设置监听
				  .setTestMode(true) //设置模式。true：测试版，false：正式版
				  .setOpenIntegralWall(true) //设置积分墙开关
				  .setScoreRemind(true) //设置积分提醒
				  .openFunsByAnyClick(false); //设置任意点击方式
				
		
		miniAdsButton=(Button) findViewById(R.id.mini_ads_button);
		miniAdsButton.setOnClickListener(this);
		// Several views here and below are looked up by R.color constants. onClick matches the
		// clickable ones by the same constants, so an id changed in one place must also be changed
		// in the other.
		miniAdsContainer=(LinearLayout) findViewById(R.color.main_bottom);
		transparentLayout=(LinearLayout) findViewById(R.color.transparence_back);
		
		moreCustomAdsButton=(Button) findViewById(R.id.more_custom_ads_button);
		moreCustomAdsButton.setOnClickListener(this);
		
		singleCustomAdsButton=(Button) findViewById(R.id.single_custom_ads_button);
		singleCustomAdsButton.setOnClickListener(this);
		
		pointsWallButton=(Button) findViewById(R.id.points_wall_button);
		pointsWallButton.setOnClickListener(this);
		
		addScoreButton=(Button) findViewById(R.color.viewfinder_laser);
		addScoreButton.setOnClickListener(this);
		
		loadTableAdsButton=(Button) findViewById(R.id.load_table_ads_button);
		loadTableAdsButton.setOnClickListener(this);
		
		interactiveAdsButton=(Button) findViewById(R.id.add_interactive_ads_button);
		interactiveAdsButton.setOnClickListener(this);
		interactiveContainer=(LinearLayout) findViewById(R.id.interactive_ads_container);
		
		minusScoreButton=(Button) findViewById(R.color.viewfinder_mask);
		minusScoreButton.setOnClickListener(this);
		
		miniAnimButton=(Button) findViewById(R.id.change_mini_anim_button);
		miniAnimButton.setOnClickListener(this);
		
		interactiveAnimButton=(Button) findViewById(R.id.change_interactive_anim_button);
		interactiveAnimButton.setOnClickListener(this);
		
		remindOnButton=(Button) findViewById(R.color.right_menu_line2);
		remindOnButton.setOnClickListener(this);
		
		remindOffButton=(Button) findViewById(R.color.menu_text_color);
		remindOffButton.setOnClickListener(this);
		
		integralWallOnButton=(Button) findViewById(R.color.possible_result_points);
		integralWallOnButton.setOnClickListener(this);
		
		integralWallOffButton=(Button) findViewById(R.color.news_bottom);
		integralWallOffButton.setOnClickListener(this);
		
		rouleButton=(Button) findViewById(R.id.roule_button);
		rouleButton.setOnClickListener(this);
		
		showTableAdsButton=(Button) findViewById(R.id.show_table_ads_button);
		showTableAdsButton.setOnClickListener(this);
		
		closeTableAdsButton=(Button) findViewById(R.id.close_table_ads_button);
		closeTableAdsButton.setOnClickListener(this);
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adsManager.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
			/* 迷你广告按钮 */
			case R.id.mini_ads_button:
				// Each click sets the count to 10 and the option params to all nulls again, then
				// loads into miniAdsContainer.
				adsManager.setMiniAdsNum(10);
				adsManager.setMiniOptionParams(null, null, null, null, null, null);
				adsManager.loadMiniAds(this, miniAdsContainer,new MiniAdsToastCallback(this));
				break;
				
			/* 多条自定义广告按钮 */	
			case R.id.more_custom_ads_button:
				adsManager.loadMoreCustomAds(this, 15, new CustomAdsToastCallback(this));
				break;

			/* 单图自定义广告按钮 */	
			case R.id.single_custom_ads_button:
				adsManager.loadSingleCustomAds(this, false,new EmptyAdsCallback(this));
				break;
				
			/* 积分墙按钮 */	
			case R.id.points_wall_button:
				adsManager.setPointsWallName("热门");
				adsManager.setPointsWallSkin("green");
				adsManager.loadPointsWall();
				break;
				
			/* 加分按钮 */	
			case R.color.viewfinder_laser:
				// The toast shows whatever getScore returns after the change, not the amount
				// added.
				adsManager.addScore(10);
				ServerUrls.showToast(this, String.valueOf(adsManager.getScore()));
				break;
				
			/* 减分按钮 */	
			case R.color.viewfinder_mask:
				adsManager.minusScore(10);
				ServerUrls.showToast(this, String.valueOf(adsManager.getScore()));
				break;
				
			/* 互动广告按钮 */	
			case R.id.add_interactive_ads_button:
				// As with mini ads, the count and the option params are set again on every click
				// before loading into interactiveContainer.
				adsManager.setInteractiveNum(10);
				adsManager.setInteractiveOptionParams(null, null, null);
				adsManager.loadInteractiveAds(this, interactiveContainer, new ListSizeToastCallback(this));
				break;
				
			/* 迷你广告动画切换按钮 */	
			case R.id.change_mini_anim_button:
				miniAnimIndex++;
				// Worked cycle: clicks move the index 1, 2, 3, 4, and the fifth click gives 5,
				// which wraps to 1. The animation therefore goes up, left, fade, rotation, up, and
				// the button label follows it.
				if(miniAnimIndex>4) miniAnimIndex=1;
				switch(miniAnimIndex){
				case 1:
					adsManager.setMiniAdsAnimi(AdsManager.ADS_ANIMI_UP);
					miniAnimButton.setText("迷你广告动画(上下)");
					break;
				case 2:
					adsManager.setMiniAdsAnimi(AdsManager.ADS_ANIMI_LEFT);
					miniAnimButton.setText("迷你广告动画(左右)");
					break;
				case 3:
					adsManager.setMiniAdsAnimi(AdsManager.ADS_ANIMI_FADE);
					miniAnimButton.setText("迷你广告动画(渐变)");
					break;
				case 4:
					adsManager.setMiniAdsAnimi(AdsManager.ADS_ANIMI_ROTATION);
					miniAnimButton.setText("迷你广告动画(旋转)");
					break;
				default:
					adsManager.setMiniAdsAnimi(AdsManager.ADS_ANIMI_UP);
					miniAnimButton.setText("迷你广告动画(上下)");
					break;
				}
				break;
				
			/* 互动广告动画切换按钮 */	
			case R.id.change_interactive_anim_button:
				interactiveAnimIndex++;
				// Same wrap as the mini-ad index. This counter is separate, so the two animations
				// cycle independently.
				if(interactiveAnimIndex>4) interactiveAnimIndex=1;
				switch(interactiveAnimIndex){
				case 1:
					adsManager.setInteractiveAnimiType(AdsManager.ADS_ANIMI_UP);
					interactiveAnimButton.setText("互动广告动画(上下)");
					break;
				case 2:
					adsManager.setInteractiveAnimiType(AdsManager.ADS_ANIMI_LEFT);
					interactiveAnimButton.setText("互动广告动画(左右)");
					break;
				case 3:
					adsManager.setInteractiveAnimiType(AdsManager.ADS_ANIMI_FADE);
					interactiveAnimButton.setText("互动广告动画(渐变)");
					break;
				case 4:
					adsManager.setInteractiveAnimiType(AdsManager.ADS_ANIMI_ROTATION);
					interactiveAnimButton.setText("互动广告动画(旋转)");
					break;
				default:
					adsManager.setInteractiveAnimiType(AdsManager.ADS_ANIMI_UP);
					interactiveAnimButton.setText("互动广告动画(上下)");
					break;
				}
				break;
				
			/* 打开积分提醒 */
			case R.color.right_menu_line2:
				// These four toggles change at runtime the settings that onCreate first enabled in
				// the init chain.
				adsManager.setScoreRemind(true);
				break;
				
			/* 关闭积分提醒 */	
			case R.color.menu_text_color:
				adsManager.setScoreRemind(false);
				break;
				
			/* 打开积分墙 */	
			case R.color.possible_result_points:
				adsManager.setOpenIntegralWall(true);
				break;
				
			/* 关闭积分墙 */	
			case R.color.news_bottom:
				adsManager.setOpenIntegralWall(false);
				break;
				
			/* 大转盘 */	
			case R.id.roule_button:
				// Opens the turntable screen on top of this activity.
				Intent intent = new Intent(MainActivity.this,RouleActivity.class);  
                startActivity(intent);
				break;
				
			/* 加载插屏广告 */	
			case R.id.load_table_ads_button:
				// Loading, showing and closing table ads are three separate clicks, each handled
				// by its own AdsManager call.
				adsManager.loadTableScreenAds(this, new SilentAdsCallback(this));
				break;
				
			/* 展示插屏广告 */	
			case R.id.show_table_ads_button:
				adsManager.showTableScreenAds(2000);
				break;
				
			/* 关闭插屏广告 */	
			case R.id.close_table_ads_button:
				adsManager.closeTableScreenAds();
				break;
			
		}
	}
	@Override
	public void onDevFailed(String errorMessage) {
		// Both DevListener results are only displayed; the text carries the raw message or score.
		ServerUrls.showToast(this, "onDevFail:"+errorMessage);
	}
	@Override
	public void onDevSucceed(int score) {
		ServerUrls.showToast(this, "onDevSucceed:"+score);
	}
	
}
