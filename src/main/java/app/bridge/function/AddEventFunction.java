/*
 * Bridge call that parses the JSON params into EventParams and registers a listener for the
 * calling webview in the shared event registry.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.event.EventParams;

import app.bridge.event.WebViewEventCommunication;
import com.hybrid.bridge.util.JsonSerializer2;

public class AddEventFunction extends BaseFunction {

    public AddEventFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {
        EventParams eventParams = JsonSerializer2.fromJson(params, EventParams.class);

        if (webView != null && eventParams != null) {
            WebViewEventCommunication.getInstance().addEventListener(webView, eventParams);
        }
        // Success is reported even when the webview or the parsed params are null and nothing was
        // registered.
        sendSuccess(hybridId, functionName, token);
    }
}
