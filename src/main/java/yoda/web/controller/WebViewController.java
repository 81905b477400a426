/*
 * start must run after the fragment's view exists. It creates the web view, adds it to the
 * refresh_layout container, installs the page action and title bar managers, registers the bridge
 * functions, and only then loads the url. The inherited lifecycle methods then drive the web view
 * stored in mWebView.
 */
package yoda.web.controller;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kwai.yoda.R;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.LaunchAppFunction;
import com.kwai.yoda.model.LaunchModel;

import app.bridge.function.AddEventFunction;
import app.bridge.function.BackOrCloseFunction;
import app.bridge.function.ButtonFunction;
import app.bridge.function.CloseFunction;
import app.bridge.function.DispatchEventFunction;
import app.bridge.function.HideButtonFunction;
import app.bridge.function.LogFunction;
import app.bridge.function.OpenUrlFunction;
import app.bridge.function.PageStyleFunction;
import app.bridge.function.PullDownFunction;
import app.bridge.function.PullLoadingResultFunction;
import app.bridge.function.RemoveEventFunction;
import app.bridge.function.SetBehaviorFunction;
import app.bridge.function.ShowButtonFunction;
import app.bridge.function.ToastFunction;
import app.webpage.ui.DefaultPageActionManager;
import app.webpage.ui.DefaultTitleBarHandler;
import yoda.bridge.JsBridgeHandler;
import yoda.controller.DefaultWebViewController;

/**
 * Puts a web view into the fragment's page, gives it the page's managers (page actions, title bar)
 * and the built-in bridge functions, and loads the launch model the activity was started with
 * (extra "model").
 */
public class WebViewController extends DefaultWebViewController {

    public final Fragment fragment;

    public WebViewController(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {
        // initWebView can be overridden to supply another web view. The field is set first because
        // every later step, and the inherited lifecycle methods, read it.
        mWebView = initWebView();
        // requireView throws IllegalStateException if the fragment has no view yet. The layout
        // must contain refresh_layout, or addView is called on null.
        ViewGroup container = fragment.requireView().findViewById(R.id.refresh_layout);
        container.addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Activity activity = fragment.requireActivity();
        // The managers and functions are installed before the url loads, so they are in place once
        // the page starts running.
        mWebView.getManagerProvider().setPageActionManager(new DefaultPageActionManager(activity, mWebView));
        mWebView.getManagerProvider().setTitleBarManager(
                new DefaultTitleBarHandler(fragment.requireView().findViewById(R.id.title_root), mWebView));
        registerDefaultFunctions(mWebView);
        // A missing extra gives null, and handleLaunchModel then loads nothing. An extra of
        // another type makes the cast throw ClassCastException.
        handleLaunchModel((LaunchModel) activity.getIntent().getSerializableExtra("model"));
    }

    public YodaBaseWebView initWebView() {
        // The activity is the context, so ButtonClickReporter.activityOf finds it without
        // unwrapping.
        return new YodaWebView(fragment.requireActivity());
    }

    public void handleLaunchModel(LaunchModel launchModel) {
        if (launchModel == null) {
            return;
        }
        // The model is attached before loadUrl, so the web view holds it when the load begins.
        mWebView.setLaunchModel(launchModel);
        mWebView.loadUrl(launchModel.getUrl());
    }

    public static void registerDefaultFunctions(YodaBaseWebView webView) {
        // Each handler is keyed by a namespace and a command name. For example, a page calling
        // "ui" "showButton" reaches ShowButtonFunction. Sixteen handlers are registered across
        // "event", "webview", "ui" and "tool".
        JsBridgeHandler bridge = webView.getJavascriptBridge();
        bridge.registerHandler("event", "addEventListener", new AddEventFunction(webView));
        bridge.registerHandler("event", "removeEventListener", new RemoveEventFunction(webView));
        bridge.registerHandler("event", "dispatchEvent", new DispatchEventFunction(webView));
        bridge.registerHandler("webview", "close", new CloseFunction(webView));
        bridge.registerHandler("webview", "backOrClose", new BackOrCloseFunction(webView));
        bridge.registerHandler("webview", "open", new OpenUrlFunction(webView));
        bridge.registerHandler("webview", "setBehavior", new SetBehaviorFunction(webView));
        bridge.registerHandler("webview", "setPullDownType", new PullDownFunction(webView));
        bridge.registerHandler("webview", "setPullLoadingResult", new PullLoadingResultFunction(webView));
        bridge.registerHandler("ui", "showToast", new ToastFunction(webView));
        bridge.registerHandler("ui", "setButton", new ButtonFunction(webView));
        bridge.registerHandler("ui", "showButton", new ShowButtonFunction(webView));
        bridge.registerHandler("ui", "hideButton", new HideButtonFunction(webView));
        bridge.registerHandler("ui", "setPageStyle", new PageStyleFunction(webView));
        bridge.registerHandler("tool", "launchApp", new LaunchAppFunction(webView));
        bridge.registerHandler("tool", "log", new LogFunction(webView));
    }
}
