package com.quanora.tools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	/**
	 * Shows a progress dialog with msg; onDismiss runs when it closes.
	 */
	@SuppressWarnings("deprecation")
	public static ProgressDialog showProgress(Context context, String msg,
			DialogInterface.OnDismissListener onDismiss) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setOnDismissListener(onDismiss);
		dialog.show();
		return dialog;
	}

	/**
	 * Closes dialog if it is showing; null is allowed.
	 */
	public static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
