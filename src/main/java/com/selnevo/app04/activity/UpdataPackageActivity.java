/*
 * Offers an update package for install and handles the back key. The button asks the system to
 * open the file at the "package_path" extra as an Android package archive, which hands it to the
 * installer. Back needs two presses within 3000 ms to quit through QuitActivity.
 */
package com.selnevo.app04.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app04.R;

public class UpdataPackageActivity extends BaseActivity {

	Button mUpdataButton;
	TextView mUpdataTextView;
	/**
	 * Starts at 0, so the first back press is always far more than 3000 ms after it and shows the
	 * toast.
	 */
	long clickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_updata_layout);
		mUpdataButton = (Button) findViewById(R.id.updata_package);
		mUpdataTextView = (TextView) findViewById(R.id.updata_desc);
		mUpdataButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://"
						+ getIntent().getStringExtra("package_path")),
						"application/vnd.android.package-archive");
				UpdataPackageActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press at t and another at t+2500 quits; a second press at t+3500 only shows the
			// toast again and restarts the window.
			if (System.currentTimeMillis() - clickTime < 3000) {
				Intent intent = new Intent(this, QuitActivity.class);
				intent.putExtra("quit", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.click_quit, Toast.LENGTH_SHORT)
						.show();
				clickTime = System.currentTimeMillis();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
