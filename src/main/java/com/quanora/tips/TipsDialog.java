/*
 * A Dialog in the caller's style whose layout is looked up by name. Tapping the tips_text view
 * calls the listener's onClick; the dialog does not dismiss itself on that tap.
 */
package com.quanora.tips;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quanora.tools.ResourceUtil;

/**
 * 提示框: a message the user can tap; a tap reaches the DialogListener.
 */
public class TipsDialog extends Dialog {

	public interface DialogListener {
		void onClick();
	}

	public TipsDialog(Context context, int style, final DialogListener listener) {
		super(context, style);
		setContentView(ResourceUtil.getLayoutId(context, "quanora_tips_dialog"));
		findViewById(ResourceUtil.getId(context, "tips_text")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}
}
