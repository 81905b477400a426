/*
 * Bridge call that performs the "backOrClose" action on the webview through runAsync and replies
 * with success or an error code.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;

import yoda.web.ButtonClickReporter;

public class BackOrCloseFunction extends BaseFunction {

    public BackOrCloseFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {

        // The params string is only the emitted value; the action itself ignores it.
        subscribeAndReply(hybridId, functionName, token,
                runAsync(params, it -> ButtonClickReporter.performAction(webView, "backOrClose")));

    }

}
