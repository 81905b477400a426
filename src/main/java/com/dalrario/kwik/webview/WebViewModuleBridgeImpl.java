/*
 * Builds the Intent that opens a web page. URLs containing webview=yoda go to the TalriNor module
 * bridge found in ProxyRegistry; any other URL goes to WebViewActivity, with the params under
 * "intent_params", the key that activity reads.
 */
package com.dalrario.kwik.webview;

import android.content.Intent;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.module.impl.talrinor.TalriNorModuleBridge;

import app.core.bridge.context.AppContext;
import app.proxy.ProxyRegistry;

public class WebViewModuleBridgeImpl implements WebViewModuleBridge {
    public Intent buildIntent(WebViewIntentParams params) {
        // URLs asking for the Yoda web container are handed over to that module.
        if (params.url.contains("webview=yoda")) {
            TalriNorModuleBridge talriNorModuleBridge = ProxyRegistry.get(TalriNorModuleBridge.class);
            return talriNorModuleBridge.buildIntent(params.url);
        } else {
            Intent result = new Intent(AppContext.getContext(), WebViewActivity.class);
            result.putExtra("intent_params", params);
            return result;
        }
    }

    /**
     * Always reports the module as available.
     */
    public boolean isAvailable() {
        return true;
    }
}
