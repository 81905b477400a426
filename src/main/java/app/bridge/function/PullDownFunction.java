/*
 * Bridge call that parses PullDownTypeParams and sets the pull-down type on the webview's page
 * action manager on the main thread, replying with success or a failure.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.PullDownTypeParams;

import device.util.MainThreads;
import com.hybrid.bridge.util.JsonSerializer2;

public class PullDownFunction extends BaseFunction {

    public PullDownFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {
        PullDownTypeParams pullDownTypeParams = JsonSerializer2.fromJson(params, PullDownTypeParams.class);
        // Anything thrown inside, including from a null webview or manager, becomes a failure
        // reply with the exception's message instead of escaping the main-thread task.
        MainThreads.runOnMainThread(() -> {
            try {
                webView.getManagerProvider().getPageActionManager().setPullDownType(pullDownTypeParams);
                sendSuccess(hybridId, functionName, token);
            } catch (Throwable e) {
                sendResult(hybridId,
                        functionName,
                        125002,
                        e.getMessage(),
                        token);
            }
        });
    }

}
