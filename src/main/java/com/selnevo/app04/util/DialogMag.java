package com.selnevo.app04.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selnevo.app04.R;

/**
 * Builds the app's confirmation dialogs.
 */
public class DialogMag {
	/** OK runs ok, cancel only closes. The caller shows the dialog. */
	public static Dialog build2ButtonDialog(Context context, String title, String msg,
			DialogInterface.OnClickListener ok) {
		// Cancel gets no listener, so it only dismisses the dialog. Only the positive button runs
		// ok.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.dialog_ok, ok)
				.setNegativeButton(R.string.dialog_cancel, null).create();
	}

	/** One OK button that runs ok; the dialog is shown here already. */
	public static Dialog buildOKButtonDialog(Context context, String title, String msg,
			DialogInterface.OnClickListener ok) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.dialog_ok, ok).create();
		// Unlike build2ButtonDialog, this dialog is shown before it is returned, so callers need
		// not show it.
		dialog.show();
		return dialog;
	}
}
