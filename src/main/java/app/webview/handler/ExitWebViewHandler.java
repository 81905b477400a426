/*
 * Closes the hosting WebView activity when the page asks to leave. The request string is never
 * read, and the bridge passes null for it.
 */
package app.webview.handler;

import com.dalrario.kwik.webview.WebViewActivity;

import app.share4.ActionHandlerBase;

public class ExitWebViewHandler extends ActionHandlerBase<String> {
    public final WebViewJsBridge bridge;

    public ExitWebViewHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(String request) {
        bridge.activity.finish();
    }
}
