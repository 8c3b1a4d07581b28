package cn.melvono.vip.feng.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Redraws the wheel on the main thread once its ads are loaded (START_DRAW).
 */
class TurnplateHandler extends Handler {
	final DevTurnplate turnplate;

	TurnplateHandler(DevTurnplate turnplate, Context context) {
		// Bound to the main looper, so drawing happens on the UI thread whichever thread sends
		// START_DRAW.
		super(context.getMainLooper());
		this.turnplate = turnplate;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DevTurnplate.START_DRAW) {
			// The points must be rebuilt before computeCoordinates places them.
			turnplate.initPoints();
			turnplate.computeCoordinates(turnplate.mPointX, turnplate.mPointY);
			turnplate.invalidate();
		}
	}
}
