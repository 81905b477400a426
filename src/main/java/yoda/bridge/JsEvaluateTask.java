/*
 * Runs a script in a Yoda web view as a Runnable, passing the result to the given ValueCallback
 * where evaluateJavascript is available.
 */
package yoda.bridge;

import android.os.Build;
import android.webkit.ValueCallback;

import com.kwai.yoda.bridge.YodaBaseWebView;

import yoda.util.DefaultEventArgs;

public class JsEvaluateTask implements Runnable {

    public final YodaBaseWebView webView;

    public final String script;

    public final ValueCallback callback;

    public JsEvaluateTask(YodaBaseWebView webView, String script, ValueCallback callback) {
        this.webView = webView;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void run() {
        // On API 19 and above, evaluateJavascript is used. Below that, the script is loaded as a
        // javascript: URL only while the page has not finished loading; otherwise the task does
        // nothing and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 直接交给 WebView 自身的 evaluateJavascript 执行
            webView.evaluateJavascript(script, callback);
        } else if (!webView.mPageLoadFinished) {
            webView.loadUrl(DefaultEventArgs.format(BridgeConstants.JS_EVAL_FORMAT, script));
        }
    }
}
