/*
 * Bridge call that stores the "behavior" string from the params on the webview's runtime state,
 * then replies with success.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBehaviorFunction extends BaseFunction {

    public SetBehaviorFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) throws JSONException {

        // The params are parsed only when the webview and its runtime state exist. Otherwise even
        // malformed JSON gets a success reply.
        if (webView != null) {
            if (webView.getRunTimeState() != null) {
                JSONObject jsonObject = new JSONObject(params);
                webView.getRunTimeState().setBehavior(jsonObject.optString("behavior"));
            }
        }
        sendSuccess(hybridId, functionName, token);
    }
}
