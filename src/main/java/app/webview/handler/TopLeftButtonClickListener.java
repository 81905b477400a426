package app.webview.handler;

import android.view.View;

import app.core.main.webview.handler.model.ui.ClickableRequest;

public class TopLeftButtonClickListener implements View.OnClickListener {
    public final SetTopLeftButtonHandler owner;
    public final ClickableRequest params;

    public TopLeftButtonClickListener(SetTopLeftButtonHandler owner, ClickableRequest params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        owner.callJs(params.mOnClick, null);
    }
}
