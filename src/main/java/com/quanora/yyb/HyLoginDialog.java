/*
 * A choice dialog built from the host app's Haoyu_MyDialog style and quanora_login_dialog layout;
 * the private constructor leaves instance as the only way to create one. Each button dismisses the
 * dialog before calling the listener, so a listener that opens another screen or dialog starts
 * with this one already closed.
 */
package com.quanora.yyb;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quanora.tools.ResourceUtil;

/**
 * 登录选择框: a QQ and a WeChat button; a tap closes the dialog and reports the choice.
 */
public class HyLoginDialog extends Dialog {

	public interface LoginDialogListener {
		void onQQClick();

		void onWXClick();
	}

	private HyLoginDialog(Activity activity, final LoginDialogListener listener) {
		super(activity, ResourceUtil.resourceId(activity, "Haoyu_MyDialog", "style"));
		setContentView(ResourceUtil.getLayoutId(activity, "quanora_login_dialog"));
		// Back presses and outside taps do nothing, so the user has to pick a button.
		setCancelable(false);
		findViewById(ResourceUtil.getId(activity, "qq_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onQQClick();
			}
		});
		findViewById(ResourceUtil.getId(activity, "wx_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onWXClick();
			}
		});
	}

	public static HyLoginDialog instance(Activity activity, LoginDialogListener listener) {
		return new HyLoginDialog(activity, listener);
	}
}
