/*
 * Applies a page's UI requests. The status bar is set through a DefaultStatusBarHandler on the
 * activity found from the web view's context. The title, buttons and page style go through the web
 * view's title bar manager. Showing and hiding look a button up in the activity by its position
 * id. Each call returns without effect when the activity, the manager, params or the button id it
 * needs is missing.
 */
package yoda.web;

import android.app.Activity;

import android.view.View;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.PageStyleParams;
import com.kwai.yoda.model.StatusBarParams;

import app.page.TitleBarHandler;
import app.webpage.ui.DefaultStatusBarHandler;

public class StatusBarApplier {

    /** Applies a page's status bar request to the screen that shows the page. */
    public static void apply(YodaBaseWebView webView, StatusBarParams params) {
        Activity activity = ButtonClickReporter.activityOf(webView);
        if (activity != null && params != null) {
            // A new handler is built for every request, so no status bar state is kept here
            // between calls.
            new DefaultStatusBarHandler(activity, webView).updateStatusBar(params);
        }
    }

    /** A centre button is the page title; any other position gets a title bar button. */
    public static void applyButton(YodaBaseWebView webView, ButtonParams params) {
        // The web view is dereferenced directly, so unlike in apply it must not be null here.
        TitleBarHandler titleBar = webView.getManagerProvider().getTitleBarManager();
        if (titleBar == null || params == null || params.mButtonId == null) {
            return;
        }
        // CENTER sets the page title from the params; every other position becomes a title bar
        // button.
        if (params.mButtonId == ButtonParams.PositionId.CENTER) {
            titleBar.setTitle(params);
        } else {
            titleBar.setButton(params);
        }
    }

    public static void applyPageStyle(YodaBaseWebView webView, PageStyleParams params) {
        TitleBarHandler titleBar = webView.getManagerProvider().getTitleBarManager();
        if (titleBar != null && params != null) {
            titleBar.setPageStyle(params);
        }
    }

    public static void showButton(YodaBaseWebView webView, ButtonParams params) {
        setButtonVisibility(webView, params, View.VISIBLE);
    }

    public static void hideButton(YodaBaseWebView webView, ButtonParams params) {
        // GONE also frees the button's space in the layout, where INVISIBLE would keep it.
        setButtonVisibility(webView, params, View.GONE);
    }

    private static void setButtonVisibility(YodaBaseWebView webView, ButtonParams params, int visibility) {
        Activity activity = ButtonClickReporter.activityOf(webView);
        if (activity == null || params == null || params.mButtonId == null) {
            return;
        }
        // The position id serves as the view id. A button that is not in the activity's layout is
        // left as it is.
        View button = activity.findViewById(params.mButtonId.mPositionId);
        if (button != null) {
            button.setVisibility(visibility);
        }
    }
}
