/*
 * Reports a tap on the dialog's positive button to the bridge callback as a result whose target is
 * "confirm". The caller can tell it from "cancel", which comes from the negative button, and
 * "mask", which comes from a dialog cancel.
 */
package app.webpage.ui;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import app.model.BridgeResult;

public class PositiveClickListener implements DialogInterface.OnClickListener {

    public final WebPageUiHandler page;
    public final ValueCallback callback;

    public PositiveClickListener(WebPageUiHandler page,
                                 ValueCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BridgeResult result = new BridgeResult();
        result.mTarget = "confirm";
        callback.onReceiveValue(result);
    }
}
