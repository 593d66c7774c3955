/*
 * Hosts a full-screen WebView for an H5 payment page passed in the "url" extra, and hands payment
 * app schemes to other apps. onCreate reads the extra, builds the view through initView, and loads
 * the page only if its scheme is http or https. It then installs a WebViewClient that routes every
 * later navigation: the alipay, weixin pay and mqqapi forward links go out as ACTION_VIEW intents,
 * while web links load in the same WebView. Back steps through the WebView history, and onDestroy
 * tears the WebView down and clears the field.
 */
package com.quanora.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanora.tools.ResourceUtil;

/**
 * Description: QQ会员WebView 处理H5支付 没有继承BaseActivity
 */
public class QQMemberActivity extends Activity {
    private WebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url is null when the extra is absent, and isWebUrl turns that into no initial load.
        String url = getIntent().getStringExtra("url");
        // initView must run before anything touches contentWebView, because it inflates the layout
        // and assigns the field.
        initView();
        if (isWebUrl(url)) {
            contentWebView.loadUrl(url);
        }
        // Every navigation the page starts goes through this client; returning true means the
        // WebView never loads the URL itself unless the code calls loadUrl.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL beginning with "alipay" (which also covers "alipays:") goes to the
                // system as an ACTION_VIEW intent; if no app takes it, the exception is swallowed
                // and the page stays where it is.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                }

                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }

                // Uses the same intent path as the pay schemes, and a failed startActivity leaves
                // the page unchanged.
                if (url.startsWith("mqqapi://forward/url?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    } catch (Exception e) {
                        // 手Q没有安装
                    }
                    return true;
                }

                // 处理http和https开头的url
                if (url.startsWith("http") || url.startsWith("https")) {
                    // The URL is loaded explicitly because returning true suppresses the WebView's
                    // own load.
                    view.loadUrl(url);
                    return true;
                }
                // Every other scheme is consumed with no action, so unknown links do nothing.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers certificate errors to the default WebViewClient handling.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                // Sets JavaScript on again at each resource load and when a page finishes,
                // matching the setting already made in initView.
                webView.getSettings().setJavaScriptEnabled(true);
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layout and view ids are looked up by name at runtime through ResourceUtil, so the layout
        // must contain a view with the id "webview".
        setContentView(ResourceUtil.getLayoutId(this, "quanora_member_activity"));
        contentWebView = findViewById(ResourceUtil.getId(this, "webview"));

        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setAllowFileAccess(false);
        contentWebView.getSettings().setAllowContentAccess(false);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and, with no history, finishes the activity. Other
        // keys get their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (contentWebView.canGoBack()) {
            // 设置WebView可返回
            contentWebView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: child views are removed, the WebView is destroyed, and
        // nulling the field drops the activity's reference to it.
        contentWebView.removeAllViews();
        contentWebView.destroy();
        contentWebView = null;
    }

}
