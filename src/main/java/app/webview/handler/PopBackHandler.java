/*
 * Moves back one step in the WebView's history when there is one, and otherwise finishes the
 * activity. A page at the start of its history therefore closes the screen.
 */
package app.webview.handler;

import com.dalrario.kwik.webview.WebViewActivity;

import app.share4.ActionHandlerBase;

public class PopBackHandler extends ActionHandlerBase<String> {
    public final WebViewJsBridge bridge;

    public PopBackHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(String request) {
        if (bridge.activity.getWebView().canGoBack()) {
            bridge.activity.getWebView().goBack();
        } else {
            bridge.activity.finish();
        }
    }
}
