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
import app.bridge.function.CloseFunction;
import app.bridge.function.DispatchEventFunction;
import app.bridge.function.LogFunction;
import app.bridge.function.OpenUrlFunction;
import app.bridge.function.RemoveEventFunction;
import app.bridge.function.SetBehaviorFunction;
import app.bridge.function.ToastFunction;
import yoda.bridge.JsBridgeHandler;
import yoda.controller.DefaultWebViewController;

/**
 * Puts a web view into the fragment's page, gives it the built-in bridge functions and loads the
 * launch model the activity was started with (extra "model").
 */
public class WebViewController extends DefaultWebViewController {

    public final Fragment fragment;

    public WebViewController(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {
        mWebView = initWebView();
        ViewGroup container = fragment.requireView().findViewById(R.id.refresh_layout);
        container.addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        registerDefaultFunctions(mWebView);
        Activity activity = fragment.requireActivity();
        handleLaunchModel((LaunchModel) activity.getIntent().getSerializableExtra("model"));
    }

    public YodaBaseWebView initWebView() {
        return new YodaWebView(fragment.requireActivity());
    }

    public void handleLaunchModel(LaunchModel launchModel) {
        if (launchModel == null) {
            return;
        }
        mWebView.setLaunchModel(launchModel);
        mWebView.loadUrl(launchModel.getUrl());
    }

    public static void registerDefaultFunctions(YodaBaseWebView webView) {
        JsBridgeHandler bridge = webView.getJavascriptBridge();
        bridge.registerHandler("event", "addEventListener", new AddEventFunction(webView));
        bridge.registerHandler("event", "removeEventListener", new RemoveEventFunction(webView));
        bridge.registerHandler("event", "dispatchEvent", new DispatchEventFunction(webView));
        bridge.registerHandler("webview", "close", new CloseFunction(webView));
        bridge.registerHandler("webview", "backOrClose", new BackOrCloseFunction(webView));
        bridge.registerHandler("webview", "open", new OpenUrlFunction(webView));
        bridge.registerHandler("webview", "setBehavior", new SetBehaviorFunction(webView));
        bridge.registerHandler("ui", "showToast", new ToastFunction(webView));
        bridge.registerHandler("tool", "launchApp", new LaunchAppFunction(webView));
        bridge.registerHandler("tool", "log", new LogFunction(webView));
    }
}
