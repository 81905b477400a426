/*
 * Bridge call that parses EventParams and removes the matching listeners of the calling webview
 * from the shared event registry.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.event.EventParams;

import app.bridge.event.WebViewEventCommunication;
import com.hybrid.bridge.util.JsonSerializer2;

public class RemoveEventFunction extends BaseFunction {

    public RemoveEventFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) throws YodaException {
        EventParams eventParams = JsonSerializer2.fromJson(params, EventParams.class);

        // A null webview or null parsed params throws instead of sending a reply.
        if (webView == null || eventParams == null) {
            throw new YodaException(125008, "removeEvent fail");
        }
        WebViewEventCommunication.getInstance().removeEventListener(webView, eventParams);
        // Success is sent whether or not a listener was removed, because the boolean from
        // removeEventListener is not checked.
        sendSuccess(hybridId, functionName, token);
    }

}
