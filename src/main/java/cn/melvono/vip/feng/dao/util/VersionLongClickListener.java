/*
 * Shows a fixed version string in a short toast when a view is long-pressed.
 */
package cn.melvono.vip.feng.dao.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class VersionLongClickListener implements View.OnLongClickListener {
	private Context context;

	public VersionLongClickListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onLongClick(View view) {
		Toast.makeText(context, "v:1.3.8\tversioncode:14", Toast.LENGTH_SHORT).show();
		// Returns false, so the long press is not marked as consumed.
		return false;
	}

}
