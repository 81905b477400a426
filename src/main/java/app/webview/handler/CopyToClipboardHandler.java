/*
 * Copies the description from a page's request to the clipboard, shows a fixed confirmation toast,
 * and answers the request's callback with code 1 and an empty message.
 */
package app.webview.handler;

import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;

import app.core.main.webview.handler.model.BridgeResponse;
import app.core.main.webview.handler.model.feature.CopyToClipboardParams;
import app.share4.ActionHandlerBase;
import app.util.ClipboardUtil;

public class CopyToClipboardHandler extends ActionHandlerBase<CopyToClipboardParams> {
    public final WebViewJsBridge bridge;

    public CopyToClipboardHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(CopyToClipboardParams request) {
        ClipboardUtil.copy(request.mParam.mDescription);
        ToastUtil.normal(R.string.copyed_to_clipboard);
        // The success reply is sent in every case, after the copy and toast calls have been made.
        callJs(request.mCallback, new BridgeResponse(1, ""));
    }
}
