/*
 * A base lifecycle holder for a web view that subclasses create in start(). onResume and onPause
 * are forwarded only while a web view is held. onDestroy destroys it and clears the field, so
 * later lifecycle calls do nothing. The other hooks are empty for subclasses to fill.
 */
package yoda.controller;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class DefaultWebViewController {

    public YodaBaseWebView mWebView;

    public YodaBaseWebView getWebView() {
        return mWebView;
    }

    public void start() {
    }

    public void onStart() {
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Clearing the field makes a second onDestroy, and any later onResume or onPause, a
            // no-op.
            mWebView = null;
        }
    }
}
