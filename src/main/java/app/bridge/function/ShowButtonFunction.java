package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import yoda.web.StatusBarApplier;

/**
 * Bridge call that parses ButtonParams, shows that button on the webview through parseAndRun, and
 * replies through subscribeAndReply with success or an error code.
 */
public class ShowButtonFunction extends BaseFunction {

    public ShowButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {
        subscribeAndReply(hybridId, functionName, token,
                parseAndRun(params, ButtonParams.class, it -> StatusBarApplier.showButton(webView, it)));
    }
}
