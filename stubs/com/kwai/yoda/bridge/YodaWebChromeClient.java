// stand-in for the Yoda web container SDK's chrome client: asks the page whether its bridge
// script answered ready and marks the web view injected when it did
package com.kwai.yoda.bridge;

import android.webkit.WebChromeClient;

import yoda.bridge.BridgeConstants;

public class YodaWebChromeClient extends WebChromeClient {
    private final YodaBaseWebView webView;

    public YodaWebChromeClient(YodaBaseWebView webView) {
        this.webView = webView;
    }

    public boolean isInjected() {
        return webView.isInjected();
    }

    public void injectJsBridge() {
        webView.evaluateJavascript(BridgeConstants.BRIDGE_READY_CHECK,
                value -> webView.setInjected("true".equals(value)));
    }
}
