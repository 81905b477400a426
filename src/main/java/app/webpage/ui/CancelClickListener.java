/*
 * Reports a dialog cancel to the bridge callback as a result whose target is "mask". This lets a
 * back press or an outside tap be told apart from the "confirm" and "cancel" button results.
 */
package app.webpage.ui;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import app.model.BridgeResult;

public class CancelClickListener implements DialogInterface.OnCancelListener {

    public final WebPageUiHandler page;
    public final ValueCallback callback;

    public CancelClickListener(WebPageUiHandler page,
                               ValueCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        BridgeResult result = new BridgeResult();
        result.mTarget = "mask";
        callback.onReceiveValue(result);
    }
}
