package yoda.web;

import android.app.Activity;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.StatusBarParams;

import app.webpage.ui.DefaultStatusBarHandler;

public class StatusBarApplier {

    /** Applies a page's status bar request to the screen that shows the page. */
    public static void apply(YodaBaseWebView webView, StatusBarParams params) {
        Activity activity = ButtonClickReporter.activityOf(webView);
        if (activity != null && params != null) {
            new DefaultStatusBarHandler(activity, webView).updateStatusBar(params);
        }
    }
}
