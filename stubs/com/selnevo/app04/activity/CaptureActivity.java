// Stand-in for the camera QR-code scanner (a device that can't be had here): a screen where the
// text a scan would read is typed; OK returns it as the "result" extra.
package com.selnevo.app04.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnevo.app04.R;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_layout);
		findViewById(R.id.capture_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("result",
						((EditText) findViewById(R.id.capture_text)).getText().toString().trim()));
				finish();
			}
		});
	}
}
