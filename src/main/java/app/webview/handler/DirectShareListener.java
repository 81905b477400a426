/*
 * Turns the outcome of a platform share into a bridge response on the original request's callback,
 * sent through the owning handler's callJs.
 */
package app.webview.handler;

import app.core.main.webview.handler.model.BridgeResponse;
import app.core.main.webview.handler.model.feature.ShareParams;
import app.share4.ShareDispatcher;

public class DirectShareListener implements ShareDispatcher.ShareCallback {
    public final DirectShareHandler handler;
    public final ShareParams request;

    public DirectShareListener(DirectShareHandler handler, ShareParams request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onError(int code, String msg) {
        // The dispatcher's error code and message are forwarded unchanged, so the page sees
        // whatever code the share layer chose.
        handler.callJs(request.mCallback, new BridgeResponse(code, msg));
    }

    @Override
    public void onSuccess() {
        // Success is reported as code 1 with an empty message, the same success shape other
        // handlers here use.
        handler.callJs(request.mCallback, new BridgeResponse(1, ""));
    }
}
