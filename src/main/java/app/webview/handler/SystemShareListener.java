/*
 * Relays the result of a system share to the originating request's callback through the owning
 * handler's callJs.
 */
package app.webview.handler;

import app.core.main.webview.handler.model.BridgeResponse;
import app.core.main.webview.handler.model.feature.ShareParams;
import app.share4.ShareDispatcher;

public class SystemShareListener implements ShareDispatcher.ShareCallback {
    public final SystemShareHandler handler;
    public final ShareParams request;

    public SystemShareListener(SystemShareHandler handler, ShareParams request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onError(int code, String msg) {
        // The share layer's error code and message pass through unchanged.
        handler.callJs(request.mCallback, new BridgeResponse(code, msg));
    }

    @Override
    public void onSuccess() {
        // Success is reported as code 1 with an empty message.
        handler.callJs(request.mCallback, new BridgeResponse(1, ""));
    }
}
