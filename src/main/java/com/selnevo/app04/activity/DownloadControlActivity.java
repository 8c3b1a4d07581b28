/*
 * Shows finished and in-progress downloads as two fragments in one content container, switched by
 * the title's left and right buttons. Both fragments are added once in initFragemnt and afterwards
 * only hidden or shown, so each keeps its state across tab switches. The left tab also shows the
 * device storage text, and the right tab shows start-all, stop-all and clear buttons, which send
 * their actions through DownloadReciver. The showDel flag tracks a delete mode toggled from the
 * title's right button, and each toggle sends the DEL_DOWNLOAD_BROAD local broadcast.
 */
package com.selnevo.app04.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.selnevo.app04.SelriTraApplication;
import com.selnevo.app04.R;
import com.selnevo.app04.fragment.DownloadedFragment;
import com.selnevo.app04.fragment.DownloadingFragment;
import com.selnevo.app04.reciver.DownloadReciver;
import com.selnevo.app04.util.DialogMag;
import com.selnevo.app04.util.NetworkUtil;
import com.selnevo.app04.util.Utils;

/**
 * 下载管理Activity。包含正在下载，已下载以及下载的管理等功能
 */
public class DownloadControlActivity extends BaseActivity {
	/**
	 * Action of the local broadcast sent when delete mode changes; the intent carries no extras,
	 * so receivers get a notice but no on/off state.
	 */
	public static String DEL_DOWNLOAD_BROAD = "del_download_broad";
	Button mDownloadTitleLeftButton;
	Button mDownloadTitleRightButton;
	TextView mDeviceCountTextView;
	Button mStartAllButton;
	Button mStopAllButton;
	Button mClearnButton;
	FragmentTransaction mFragmentTransaction;
	DownloadingFragment downloadingFragment;
	DownloadedFragment downloadedFragment;
	/**
	 * True while delete mode is on; the title's right button flips it, and either tab switch
	 * clears it.
	 */
	boolean showDel=false;
	/**
	 * Text colours for the tabs: cslDown marks the selected tab and cslUp the other.
	 */
	ColorStateList cslDown,cslUp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_layout);
		
		mDownloadTitleLeftButton = (Button) findViewById(R.id.down_title_left);
		mDownloadTitleRightButton = (Button) findViewById(R.id.down_title_right);
		mDeviceCountTextView = (TextView) findViewById(R.id.device_content);
		mStartAllButton = (Button) findViewById(R.id.start_all);
		mStopAllButton = (Button) findViewById(R.id.stop_all);
		mClearnButton = (Button) findViewById(R.id.clearn);
		
		Resources resource = getBaseContext().getResources();
		cslDown = resource.getColorStateList(R.color.main_bottom);
		cslUp = resource.getColorStateList(android.R.color.white);
		
		// Runs before any listener is set, so both fragment fields are filled by the time a tab
		// can be tapped.
		initFragemnt();
		// The device_count text has "$var" replaced by Utils.getAllSize() and "$car" by
		// Utils.getAvailaleSize(), both turned into strings by concatenation.
		mDeviceCountTextView.setText(SelriTraApplication.application.getString(R.string.device_count)
				.replace("$var", ""+Utils.getAllSize())
				.replace("$car", ""+Utils.getAvailaleSize()));
		
		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mDownloadTitleLeftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDownloadTitleLeftButton.setBackgroundResource(R.drawable.title_button_left_down);
				mDownloadTitleRightButton.setBackgroundResource(R.drawable.title_button_right_up);
				
				mDownloadTitleLeftButton.setTextColor(cslDown);
				mDownloadTitleRightButton.setTextColor(cslUp);
				
				// The finished tab hides the bulk action buttons and shows the storage text; the
				// right tab does the reverse.
				mStartAllButton.setVisibility(View.GONE);
				mStopAllButton.setVisibility(View.GONE);
				mClearnButton.setVisibility(View.GONE);
				mDeviceCountTextView.setVisibility(View.VISIBLE);
				// A committed transaction cannot be reused, so each click begins a new one.
				mFragmentTransaction = getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.hide(downloadingFragment);
				mFragmentTransaction.show(downloadedFragment);
				// commitAllowingStateLoss commits even after the state has been saved, at the cost
				// that the hide/show change may be lost if the activity is restored.
				mFragmentTransaction.commitAllowingStateLoss();
				// Switching tabs leaves delete mode. The flag is cleared and one broadcast is sent
				// so receivers can switch it off; if delete mode was already off, nothing is sent.
				if(showDel){
					showDel=false;
					Intent intent = new Intent(DEL_DOWNLOAD_BROAD);
					LocalBroadcastManager.getInstance(SelriTraApplication.application).sendBroadcast(intent);
				}
			}
		});
		
		mDownloadTitleRightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDownloadTitleLeftButton.setBackgroundResource(R.drawable.title_button_left_up);
				mDownloadTitleRightButton.setBackgroundResource(R.drawable.title_button_right_down);
				
				mDownloadTitleLeftButton.setTextColor(cslUp);
				mDownloadTitleRightButton.setTextColor(cslDown);
				
				mStartAllButton.setVisibility(View.VISIBLE);
				mStopAllButton.setVisibility(View.VISIBLE);
				mClearnButton.setVisibility(View.VISIBLE);
				mDeviceCountTextView.setVisibility(View.GONE);
				
				mFragmentTransaction = getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.show(downloadingFragment);
				mFragmentTransaction.hide(downloadedFragment);
				mFragmentTransaction.commitAllowingStateLoss();
				if(showDel){
					showDel=false;
					Intent intent = new Intent(DEL_DOWNLOAD_BROAD);
					LocalBroadcastManager.getInstance(SelriTraApplication.application).sendBroadcast(intent);
				}
			}
		});
		
		mStartAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On Wi-Fi the start-all broadcast is sent at once; otherwise it is sent only from
				// the confirm listener of the down_3g dialog.
				if (NetworkUtil.isWiFiActive(DownloadControlActivity.this)) {
					DownloadReciver.sendStartAllDownBoard(DownloadControlActivity.this);
				} else {
					DialogMag.build2ButtonDialog(DownloadControlActivity.this,
							getString(R.string.prompt),
							getString(R.string.down_3g),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									DownloadReciver.sendStartAllDownBoard(DownloadControlActivity.this);
								}
							}).show();
				}
			}
		});
		
		mStopAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DownloadReciver.sendStopAllDownBoard(DownloadControlActivity.this);
			}
		});
		
		mClearnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clear-all broadcast is sent only from the dialog's click listener, never
				// directly from this button.
				DialogMag.buildOKButtonDialog(DownloadControlActivity.this,
						getString(R.string.prompt),
						getString(R.string.del_all_download),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								DownloadReciver.sendClearnAllDownBoard(DownloadControlActivity.this);
							}
						});
			}
		});
		
		findViewById(R.id.title_btn_right).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag and always broadcasts, so listeners see one notice per
				// toggle.
				showDel = !showDel;
				Intent intent = new Intent(DEL_DOWNLOAD_BROAD);
				LocalBroadcastManager.getInstance(SelriTraApplication.application).sendBroadcast(intent);
			}
		});
	}
	
	
	/**
	 * 初始化正在下载和已下载的fragment
	 */
	private void initFragemnt() {

		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		downloadingFragment = DownloadingFragment.newInstance();
		downloadedFragment = DownloadedFragment.newInstance();
		// Both fragments share R.id.content and stay added. Visibility is then controlled only
		// through hide and show.
		mFragmentTransaction.add(R.id.content, downloadingFragment);
		mFragmentTransaction.add(R.id.content, downloadedFragment);
		mFragmentTransaction.attach(downloadingFragment);
		mFragmentTransaction.attach(downloadedFragment);
		// The first screen shows the finished list, matching the left-tab layout.
		mFragmentTransaction.hide(downloadingFragment);
		mFragmentTransaction.show(downloadedFragment);
		mFragmentTransaction.commitAllowingStateLoss();
	}
}
