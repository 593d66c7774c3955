/*
 * Shows a pay page in a WebView. createWebviewActivityIntent packs url, title, orderNum and flag
 * as extras. onCreate reads back only url and title, and finds its layout and views in the host
 * app's resources by name.
 */
package com.quanora.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quanora.tools.ResourceUtil;

/**
 * 网页支付: shows the order's pay page under its title.
 */
public class PayWebViewActivity extends Activity {

	public static Intent createWebviewActivityIntent(Context context, String url, String title,
			String orderNum, boolean flag) {
		Intent intent = new Intent(context, PayWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("orderNum", orderNum);
		intent.putExtra("flag", flag);
		return intent;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "quanora_pay_activity"));
		((TextView) findViewById(ResourceUtil.getId(this, "pay_title"))).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "pay_webview"));
		// JavaScript is switched on so the pay page's scripts run. The plain WebViewClient keeps
		// link navigation inside this WebView instead of handing it to a browser.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
