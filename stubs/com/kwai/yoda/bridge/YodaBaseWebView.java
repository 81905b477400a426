// stand-in for the Yoda web container SDK's base WebView
package com.kwai.yoda.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.RunTimeState;

import hybrid.manager.SecurityPolicy;
import yoda.bridge.JsBridgeHandler;

public class YodaBaseWebView extends WebView {
    public static final String BRIDGE_NAME = "__yodaBridge__";

    public SecurityPolicy mSecurityPolicyChecker = SecurityPolicy.DEFAULT;
    public boolean mPageLoadFinished;
    private final JsBridgeHandler javascriptBridge;
    private final RunTimeState runTimeState = new RunTimeState();
    private final ManagerProvider managerProvider = new ManagerProvider();
    private LaunchModel launchModel;
    private String loadUrl;
    private boolean injected;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YodaBaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        javascriptBridge = new JsBridgeHandler(this);
        addJavascriptInterface(javascriptBridge, BRIDGE_NAME);
    }

    public JsBridgeHandler getJavascriptBridge() {
        return javascriptBridge;
    }

    public void setSecurityPolicyChecker(SecurityPolicy checker) {
        mSecurityPolicyChecker = checker;
    }

    public ManagerProvider getManagerProvider() {
        return managerProvider;
    }

    public RunTimeState getRunTimeState() {
        return runTimeState;
    }

    public LaunchModel getLaunchModel() {
        return launchModel;
    }

    public void setLaunchModel(LaunchModel launchModel) {
        this.launchModel = launchModel;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    @Override
    public void loadUrl(String url) {
        loadUrl = url;
        mPageLoadFinished = false;
        super.loadUrl(url);
    }

    public void evaluateJavascript(String script) {
        super.evaluateJavascript(script, null);
    }

    public boolean getPageLoadFinished() {
        return mPageLoadFinished;
    }

    public boolean isInjected() {
        return injected;
    }

    public void setInjected(boolean injected) {
        this.injected = injected;
    }

    public void logTimeDataTypeEvent(String event) {
    }

    private long invokeTime;
    private long initTime;

    /** When the page host asked for this view (elapsed realtime), for the load-time log. */
    public void logInvokeTime(long time) {
        invokeTime = time;
    }

    public void logInitTime() {
        initTime = android.os.SystemClock.elapsedRealtime();
    }

    /** Back to a blank view for the pool: no page, no launch model, bridge not injected. */
    public void reset() {
        stopLoading();
        clearHistory();
        loadUrl = null;
        launchModel = null;
        injected = false;
        mPageLoadFinished = false;
        invokeTime = 0;
        initTime = 0;
    }
}
