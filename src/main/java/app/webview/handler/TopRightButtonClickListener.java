/*
 * Set on both right-slot views by SetTopRightButtonHandler. A click on either calls the page's
 * onClick function named in the request, with no response payload.
 */
package app.webview.handler;

import android.view.View;

import app.core.main.webview.handler.model.ui.ClickableRequest;

public class TopRightButtonClickListener implements View.OnClickListener {
    public final SetTopRightButtonHandler owner;
    public final ClickableRequest params;

    public TopRightButtonClickListener(SetTopRightButtonHandler owner, ClickableRequest params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        owner.callJs(params.mOnClick, null);
    }
}
