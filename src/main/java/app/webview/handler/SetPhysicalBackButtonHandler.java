/*
 * Lets a page take over the back key. A non-empty onClick name installs a
 * PhysicalBackPressListener on the KwikWebView, while an empty or missing name removes any
 * listener installed earlier.
 */
package app.webview.handler;

import android.text.TextUtils;

import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.WebViewActivity;

import app.core.main.webview.handler.model.ui.PhysicalBackParams;
import app.share4.ActionHandlerBase;

public class SetPhysicalBackButtonHandler extends ActionHandlerBase<PhysicalBackParams> {
    public final WebViewJsBridge bridge;

    public SetPhysicalBackButtonHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(PhysicalBackParams request) {
        // Both branches still set the JS-set flag, so clearing the listener is also recorded as
        // the page's choice.
        if(!TextUtils.isEmpty(request.mOnClick)) {
            ((KwikWebView) bridge.activity.getWebView()).setOnBackPressedListener(new PhysicalBackPressListener(this, request));
        } else {
            ((KwikWebView) bridge.activity.getWebView()).setOnBackPressedListener(null);
        }
        ((KwikWebView) bridge.activity.getWebView()).setJsSetPhysicalBack(true);
    }
}
