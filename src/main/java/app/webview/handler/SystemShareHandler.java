/*
 * Passes a page's share request to ShareDispatcher.shareToMore with the bridge's activity. It also
 * passes a SystemShareListener bound to this handler and request, so the outcome reaches the
 * page's callback.
 */
package app.webview.handler;

import com.dalrario.kwik.webview.WebViewActivity;

import app.core.main.webview.handler.model.feature.ShareParams;
import app.share4.ActionHandlerBase;
import app.share4.ShareDispatcher;

public class SystemShareHandler extends ActionHandlerBase<ShareParams> {
    public final WebViewJsBridge bridge;

    public SystemShareHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(ShareParams request) {
        ShareDispatcher.shareToMore(bridge.activity, request, new SystemShareListener(this, request));
    }
}
