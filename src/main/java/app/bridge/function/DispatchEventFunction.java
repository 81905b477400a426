/*
 * Bridge call that reads "type" and "data" from the params and dispatches the event to listeners
 * of that type on every registered webview, not only the caller's.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import app.bridge.event.WebViewEventCommunication;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchEventFunction extends BaseFunction {

    public DispatchEventFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) throws YodaException {
        if (webView == null) {
            throw new YodaException(125008, "removeEvent fail");
        }
        try {
            // optString returns "" for a missing key, so a missing type makes the dispatch do
            // nothing while success is still sent.
            JSONObject jsonObject = new JSONObject(params);
            final String type = jsonObject.optString("type");
            final String data = jsonObject.optString("data");

            WebViewEventCommunication.getInstance().dispatchEventListener(null, type, data);
            sendSuccess(hybridId, functionName, token);
        } catch (JSONException e) {
            // Malformed params are rethrown as a YodaException, so no success reply is sent.
            e.printStackTrace();
            throw new YodaException(125008, "dispatchEvent fail");
        }

    }

}
