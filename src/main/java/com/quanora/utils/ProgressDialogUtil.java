/*
 * Holds one process-wide ProgressDialog behind a lazily created singleton; the dialog is shown
 * non-cancelable and dismissed on request. It is bound to the Context of the first getInstance
 * call, and later contexts are ignored until destory clears both statics.
 */
package com.quanora.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    private static ProgressDialogUtil util;
    private static Object[] lock = new Object[]{};
    private static ProgressDialog dialog;

    private ProgressDialogUtil(Context context) {
        dialog = new ProgressDialog(context);
    }

    public static ProgressDialogUtil getInstance(Context context) {
        if (util == null) {
            synchronized (lock) {
                if (util == null)
                    util = new ProgressDialogUtil(context);
            }
        }
        return util;
    }

    public void showProgress(String message) {
        // After destory() there is no dialog to show until getInstance builds a new one.
        if (dialog == null)
            return;
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * This only drops references, so call dismissProgress first if the dialog may be showing.
     */
    public void destory(){
        util = null;
        dialog = null;
    }
}
