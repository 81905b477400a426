/*
 * A WebView subclass that applies fixed settings and activity-backed clients at construction, and
 * keeps a thin horizontal progress bar pinned to its visible top edge. It tracks four flags that
 * page scripts can turn on, for the title, the two top buttons and the hardware back key. Every
 * load and every goBack clears those flags first, so each page starts with none set. The back key
 * goes to a registered listener when the page has enabled that, and otherwise walks the history. A
 * KeyboardLayoutAdjuster built from the host activity is attached and detached with the window,
 * and destroy unhooks the bridge and clients before releasing the view.
 */
package com.dalrario.kwik.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import app.bridge.DeviceConfig;
import app.ui.drawable.DrawableFactory;
import app.common.core.webview.BaseResponse;
import app.common.core.webview.CameraSize;
import app.common.core.webview.ExceptionHolder;
import app.common.core.webview.ObjectHolder;
import app.webview.handler.WebViewJsBridge;
import app.share4.KeyboardLayoutAdjuster;
import app.common.core.webview.support.UrlNormalizer;
import app.share4.UrlOpener;
import app.util.DensityUtils;
import netinfo.NetworkUtils2;
import app.util.ViewUtils;

import java.util.Map;

public class KwikWebView extends WebView {

    /**
     * Called on the back key only while physicalBackEnabled is set.
     */
    public OnBackPressedListener backPressedListener;
    public ProgressBar progressBar;
    public KeyboardLayoutAdjuster jsBridge;

    public boolean titleBarEnabled;
    public boolean leftButtonEnabled;
    public boolean rightButtonEnabled;
    public boolean physicalBackEnabled;

    public KwikWebView(Context context) {
        this(context, null);
    }

    public KwikWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a WebViewActivity: configureSettings casts it to one for every client
     * and for the bridge, and the adjuster casts it to Activity.
     */
    public KwikWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureSettings();
        setupFocusAndTouch();
        initProgressBar();
        UrlOpener.setup(this);
        jsBridge = new KeyboardLayoutAdjuster((Activity) context);
    }

    public final void initProgressBar() {
        // Horizontal style with a two-tone drawable, a transparent background and a color_ff8000
        // fill; max 100 means setProgress takes percent values.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        Drawable drawable = DrawableFactory.createTwoToneDrawable(android.R.color.transparent, R.color.color_ff8000);
        progressBar.setProgressDrawable(drawable);
        progressBar.setMax(100);
        // Added as a child 3 dp tall that spans the full width; onScrollChanged then keeps moving
        // it.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(3.0F)));
    }

    public final void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        // File access through URLs and the file scheme is turned off, and mixed content is refused
        // where the API supports that setting, which is Lollipop and up.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(false);
        // The encoded device string is appended to the platform user agent rather than replacing
        // it.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + DeviceConfig.getEncodedUserAgent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Serve from cache when offline.
        if (NetworkUtils2.isNetworkConnected()) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // Network state is read only once, here, so the cache mode is not updated when
            // connectivity changes later.
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setWebViewClient(new ObjectHolder((WebViewActivity) getContext()));
        setWebChromeClient(new CameraSize((WebViewActivity) getContext()));
        setDownloadListener(new BaseResponse((WebViewActivity) getContext()));
        // Exposes the bridge to page JavaScript under the global name Kwai; destroy removes it by
        // that same name.
        addJavascriptInterface(new WebViewJsBridge((WebViewActivity) getContext()), "Kwai");
    }

    public final void setupFocusAndTouch() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(FOCUS_DOWN);
        setOnTouchListener(new ExceptionHolder(this));
    }

    public void loadUrl(String url) {
        // Normalizes the URL and clears the script flags before loading, so the new page starts
        // with the title bar, the buttons and the back override all disabled.
        url = UrlNormalizer.normalize(url);
        resetJsFlags();
        super.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        url = UrlNormalizer.normalize(url);
        resetJsFlags();
        super.loadUrl(url, headers);
    }

    public void destroy() {
        // Unhooks the script interface and the three clients before super.destroy, then detaches
        // the view from its parent. getParent is cast and used without a check, so the view must
        // still have a parent here.
        removeJavascriptInterface("Kwai");
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        setDownloadListener(null);
        ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        destroyDrawingCache();
        clearHistory();
        super.destroy();
    }

    public boolean onCheckIsTextEditor() {
        // Reporting a text editor lets the input method show the soft keyboard for inputs on the
        // page.
        return true;
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adjuster's layout listener exists only while the view is attached; detach removes it
        // before the superclass detaches.
        jsBridge.attachLayoutListener();
    }

    public void onDetachedFromWindow() {
        jsBridge.detachLayoutListener();
        super.onDetachedFromWindow();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order matters: a page that enabled the back override, with a listener set, takes the key
        // even when history exists. Otherwise one page of history is popped, and with neither the
        // platform handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPhysicalBackEnabled() && backPressedListener != null) {
            backPressedListener.onBackPressed();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the progress bar pinned to the visible top edge while the page scrolls.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // WebView is an AbsoluteLayout, so the bar's params are AbsoluteLayout params. Setting x
        // and y to the scroll offset, e.g. (0, 500) after scrolling 500 px down, keeps the bar at
        // the top of the viewport.
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setWebChromeClient(WebChromeClient client) {
        try {
            // Any throwable from the platform setter is printed and swallowed, so construction,
            // and destroy with its null argument, both carry on.
            super.setWebChromeClient(client);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void setProgress(int newProgress) {
        progressBar.setProgress(newProgress);
    }

    public void setProgressVisibility(int visibility) {
        // Fades the visibility change over the platform's short animation time.
        ViewUtils.setVisibilityAnimated((View) progressBar, visibility,
                getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public boolean isTitleBarEnabled() {
        return titleBarEnabled;
    }

    /**
     * Set to true by page scripts and cleared by resetJsFlags on every load and goBack; the other
     * three setters below follow the same rule.
     */
    public void setJsSetTitle(boolean newFlag) {
        titleBarEnabled = newFlag;
    }

    public boolean isLeftButtonEnabled() {
        return leftButtonEnabled;
    }

    public void setJsSetTopLeftButton(boolean newFlag) {
        leftButtonEnabled = newFlag;
    }

    public boolean isRightButtonEnabled() {
        return rightButtonEnabled;
    }

    public void setJsSetTopRightButton(boolean newFlag) {
        rightButtonEnabled = newFlag;
    }

    public boolean isPhysicalBackEnabled() {
        return physicalBackEnabled;
    }

    public void setJsSetPhysicalBack(boolean newFlag) {
        physicalBackEnabled = newFlag;
    }

    public void goBack() {
        // Flags are cleared first, so the page returned to starts with none set until its scripts
        // set them again.
        resetJsFlags();
        super.goBack();
    }

    // Flags set by page scripts only apply to the page that set them.
    public final void resetJsFlags() {
        titleBarEnabled = false;
        leftButtonEnabled = false;
        rightButtonEnabled = false;
        physicalBackEnabled = false;
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
