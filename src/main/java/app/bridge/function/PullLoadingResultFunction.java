/*
 * Bridge call that parses PullLoadingResultParams and passes them to the page action manager's
 * onPullLoadingResult on the main thread, replying with success or a failure.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.PullLoadingResultParams;

import device.util.MainThreads;
import com.hybrid.bridge.util.JsonSerializer2;

public class PullLoadingResultFunction extends BaseFunction {

    public PullLoadingResultFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {
        PullLoadingResultParams pullLoadingResultParams = JsonSerializer2.fromJson(params, PullLoadingResultParams.class);
        // Anything thrown inside, including from a null webview or manager, is caught and sent
        // back as a failure with the exception's message.
        MainThreads.runOnMainThread(() -> {
            try {
                webView.getManagerProvider().getPageActionManager().onPullLoadingResult(pullLoadingResultParams);
                sendSuccess(hybridId, functionName, token);
            } catch (Throwable e) {
                sendResult(hybridId, functionName, 125002, e.getMessage(), token);
            }
        });
    }
}
