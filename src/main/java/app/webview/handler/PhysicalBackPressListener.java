/*
 * Set on the KwikWebView when the page registers a back-key handler. Each back press calls the
 * page's named JavaScript function through the owning handler, with no response payload.
 */
package app.webview.handler;

import com.dalrario.kwik.webview.KwikWebView;

import app.core.main.webview.handler.model.ui.PhysicalBackParams;

public class PhysicalBackPressListener implements KwikWebView.OnBackPressedListener {
    public final SetPhysicalBackButtonHandler owner;
    public final PhysicalBackParams params;

    public PhysicalBackPressListener(SetPhysicalBackButtonHandler owner, PhysicalBackParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onBackPressed() {
        owner.callJs(params.mOnClick, null);
    }
}
