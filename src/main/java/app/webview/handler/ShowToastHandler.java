/*
 * Shows a toast with the page's text and picks its style from the request's type.
 */
package app.webview.handler;

import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.webview.WebViewActivity;
import com.dalrario.kwik.webview.jsbridge.model.ui.JsToastParams;

import app.share4.ActionHandlerBase;

public class ShowToastHandler extends ActionHandlerBase<JsToastParams> {
    public final WebViewJsBridge bridge;

    public ShowToastHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(JsToastParams request) {
        JsToastParams.Type type = request.mType;
        // A missing type shows nothing rather than falling back to a normal toast.
        if (type == null) {
            return;
        }
        switch (type) {
            case ERROR:
                ToastUtil.error(request.mText);
                break;
            // Only ERROR gets the error style. SUCCESS and NORMAL both use ToastUtil.normal, as
            // does any other enum value through the default case.
            case SUCCESS:
                ToastUtil.normal(request.mText);
                break;
            case NORMAL:
            default:
                ToastUtil.normal(request.mText);
        }
    }
}
