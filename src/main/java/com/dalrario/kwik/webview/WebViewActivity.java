/*
 * Hosts a web page under a custom title bar. onCreate reads the WebViewIntentParams stored under
 * "intent_params", binds the title bar views, picks a close or back icon from the params' action,
 * and loads the params' URL. The params also back the getters for URL, page URI, action and SSO
 * info. The web view is paused, resumed and destroyed along with the activity. The left button
 * either closes the screen or steps back through the page history.
 */
package com.dalrario.kwik.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.webview.InstagramSsoInfo;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;

import app.activity.BaseActivity;
import f.j.d.theme.view.ThemeViews;

public class WebViewActivity extends BaseActivity {
    public WebView webView;
    public TextView rightText;
    public TextView leftText;
    public ImageView rightButton;
    public ImageView leftButton;
    public TextView titleText;
    public ViewGroup titleBar;
    public WebViewIntentParams intentParams;

    public WebView getWebView() {
        return webView;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public String getUrl() {
        return intentParams != null ? intentParams.url : null;
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public ViewGroup getTitleBar() {
        return titleBar;
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    public String getPageUrl() {
        return intentParams != null && !TextUtils.isEmpty(intentParams.pageUri)
                ? intentParams.pageUri : "ks://webview";
    }

    @Override
    public String getPageName() {
        return "WEB";
    }

    public String getAction() {
        return intentParams != null ? intentParams.action : null;
    }

    public InstagramSsoInfo getSsoInfo() {
        return intentParams != null ? intentParams.ssoInfo : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the activity starts without the extra; every params getter checks for
        // that.
        intentParams = getIntent().getParcelableExtra("intent_params");
        setContentView(R.layout.webview);
        webView = findViewById(R.id.webView);
        rightText = findViewById(R.id.right_tv);
        leftText = findViewById(R.id.left_tv);
        this.rightButton = findViewById(R.id.right_btn);
        leftButton = findViewById(R.id.left_btn);
        titleText = findViewById(R.id.title_tv);
        titleBar = findViewById(R.id.title_root);
        leftButton.setOnClickListener(view -> onBackClicked());
        // The "close" action shows a close icon, matching onBackClicked, which then finishes at
        // once. Any other value, including null, shows a back arrow.
        int iconRes = TextUtils.equals(getAction(), "close")
                ? R.drawable.ic_titlebar_close : R.drawable.ic_titlebar_back;
        ThemeViews.applyImageRes(leftButton, iconRes);
        webView.loadUrl(getUrl());
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the activity's own teardown, and the field is then set
        // to null.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume mirror each other: the page is paused before the activity and resumed
        // after it.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    // With the "close" action the page is left at once instead of walking back through its history.
    public void onBackClicked() {
        if (TextUtils.equals(getAction(), "close")) {
            finish();
        } else if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }
}
