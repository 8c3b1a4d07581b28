// Stand-in for Sohu Changyan's login screen (com.sohu.cyan.android.sdk), a sign-in service that
// can't be had here: whatever the platform_id extra names (QQ, Weibo, Sohu), it asks for a name,
// logs it in and returns RESULT_OK.
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sohu.cyan.android.sdk.api.CyanSdk;

public class OAuthActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText name = new EditText(this);
		name.setHint("Name");
		Button login = new Button(this);
		login.setText("Log in");
		login.setOnClickListener(v -> {
			if (name.getText().toString().trim().length() == 0)
				return;
			CyanSdk.getInstance(this).logIn(name.getText().toString().trim());
			setResult(RESULT_OK);
			finish();
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(name);
		layout.addView(login);
		setContentView(layout);
	}
}
