/*
 * Bridge call that parses ToastParams and shows the toast for the webview through parseAndRun,
 * replying through subscribeAndReply with success or an error code.
 */
package app.bridge.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ToastParams;

import com.hybrid.bridge.ToastPresenter;

public class ToastFunction extends BaseFunction {

    public ToastFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) {
        subscribeAndReply(hybridId, functionName, token,
                parseAndRun(params, ToastParams.class, it -> ToastPresenter.showToast(webView, it)));
    }

}
