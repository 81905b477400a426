/*
 * Bridge call that parses ButtonParams, hides that button on the webview through parseAndRun, and
 * replies through subscribeAndReply with success or an error code.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import yoda.web.StatusBarApplier;

public class HideButtonFunction extends BaseFunction {

    public HideButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {
        subscribeAndReply(hybridId, functionName, token,
                parseAndRun(params, ButtonParams.class, it -> StatusBarApplier.hideButton(webView, it)));
    }
}
