package yoda.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;

import device.util.MainThreads;

public class ButtonClickReporter {

    public static Activity activityOf(YodaBaseWebView webView) {
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * "close" leaves the page; "backOrClose" steps back through the page history first.
     */
    public static void performAction(YodaBaseWebView webView, String action) {
        MainThreads.runOnMainThread(() -> {
            Activity activity = activityOf(webView);
            if (activity == null) {
                return;
            }
            if ("backOrClose".equals(action) && webView.canGoBack()) {
                webView.goBack();
            } else if ("close".equals(action) || "backOrClose".equals(action)) {
                activity.finish();
            }
        });
    }

    /** A title bar button that names a page action carries it out when clicked. */
    public static void reportClick(YodaBaseWebView webView, ButtonParams params) {
        if (params != null && !android.text.TextUtils.isEmpty(params.mPageAction)) {
            performAction(webView, params.mPageAction);
        }
    }

    /**
     * Opens the model in a new page of the same kind as the one hosting the web view.
     */
    public static void openModel(YodaBaseWebView webView, LaunchModel launchModel) {
        Activity activity = activityOf(webView);
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, activity.getClass()).putExtra("model", launchModel));
    }
}
