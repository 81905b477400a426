/*
 * Reports a tap on the dialog's negative button to the bridge callback as a result whose target is
 * "cancel". This result is kept apart from "mask", which CancelClickListener sends for back
 * presses and outside taps.
 */
package app.webpage.ui;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import app.model.BridgeResult;

public class NegativeClickListener implements DialogInterface.OnClickListener {

    public final WebPageUiHandler page;
    public final ValueCallback callback;

    public NegativeClickListener(WebPageUiHandler page,
                                 ValueCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BridgeResult result = new BridgeResult();
        result.mTarget = "cancel";
        callback.onReceiveValue(result);
    }
}
