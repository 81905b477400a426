/*
 * Bridge call that closes the page and replies with success. If the params hold a "data" object,
 * it is first saved as {"data": ...} under the "resume" key in the shared state map.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;

import yoda.web.ButtonClickReporter;
import app.bridge.event.WebViewEventCommunication;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseFunction extends BaseFunction {

    public CloseFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) throws JSONException {
        // Invalid JSON throws a JSONException out of invoke, so neither the close nor the reply
        // happens.
        JSONObject jsonObject = new JSONObject(params);

        JSONObject data = jsonObject.optJSONObject("data");

        // A missing or non-object "data" skips the save and leaves any earlier "resume" state in
        // place.
        if (data != null) {
            JSONObject temp = new JSONObject();
            JSONObject tempData = jsonObject.optJSONObject("data");
            temp.put("data", tempData);

            WebViewEventCommunication.getInstance().putState("resume", temp);
        }
        ButtonClickReporter.performAction(webView, "close");
        sendSuccess(hybridId, functionName, token);
    }
}
