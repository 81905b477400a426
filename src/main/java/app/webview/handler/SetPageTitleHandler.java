/*
 * Puts the page's title text on the activity's title view and marks the KwikWebView as having its
 * title set from JavaScript. The cast assumes that the activity's web view is a KwikWebView.
 */
package app.webview.handler;

import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.WebViewActivity;

import app.core.main.webview.handler.model.ui.TitleParams;
import app.share4.ActionHandlerBase;

public class SetPageTitleHandler extends ActionHandlerBase<TitleParams> {
    public final WebViewJsBridge bridge;

    public SetPageTitleHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(TitleParams request) {
        bridge.activity.getTitleText().setText(request.mTitle);
        ((KwikWebView) bridge.activity.getWebView()).setJsSetTitle(true);
    }
}
