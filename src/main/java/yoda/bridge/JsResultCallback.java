package yoda.bridge;

import android.webkit.ValueCallback;

import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * A String ValueCallback bound to a web view, whose onReceiveValue ignores the value it gets.
 */
public class JsResultCallback implements ValueCallback<String> {

    public final YodaBaseWebView webView;

    public JsResultCallback(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(String result) {
    }
}
