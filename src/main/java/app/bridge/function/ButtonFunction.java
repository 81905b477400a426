/*
 * Bridge call that parses ButtonParams and applies the button to the webview on the main thread,
 * replying with success or an error code.
 */
package app.bridge.function;

import android.annotation.SuppressLint;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import yoda.web.StatusBarApplier;
import com.hybrid.bridge.core.ErrorCodes;

public class ButtonFunction extends BaseFunction {

    public ButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    @SuppressLint("CheckResult")
    public void invoke(String hybridId, String functionName, String params, String token) {

        // It subscribes directly rather than through subscribeAndReply and drops the Disposable,
        // hence the CheckResult suppression. Its replies are the same.
        parseAndRun(params, ButtonParams.class, it -> StatusBarApplier.applyButton(webView, it))
                .subscribe(
                        it -> sendSuccess(hybridId, functionName, token),
                        it -> sendResult(hybridId, functionName, ErrorCodes.codeOf(it), it.getMessage(), token)
                );
    }

}
