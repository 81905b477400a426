/*
 * Handles a tap on a title bar button. It toggles the view's selected state, reports the click,
 * and then sends a "top-bar-button-click" event to the page carrying the button id, view type,
 * role and page action. The page action is not run here; it is only passed along as the behavior.
 */
package app.webpage.ui;

import android.view.View;

import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.TitleButtonClickParams;

import device.util.Strings;
import yoda.web.ButtonClickReporter;
import app.bridge.event.WebViewEventCommunication;
import com.hybrid.bridge.util.JsonSerializer2;

public class TitleButtonClickListener implements View.OnClickListener {

    public final DefaultTitleBarHandler owner;
    public final ButtonParams params;

    public TitleButtonClickListener(DefaultTitleBarHandler owner,
                                    ButtonParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        ButtonClickReporter.reportClick(DefaultTitleBarHandler.getWebView(owner), params);
        TitleButtonClickParams clickParams = new TitleButtonClickParams();
        clickParams.mId = params.mButtonId.mValue;
        clickParams.mViewType = params.mViewType;
        clickParams.mRole = params.mRole;
        // For example, an empty or null mPageAction is sent as behavior "none".
        clickParams.mBehavior = Strings.defaultIfEmpty(params.mPageAction, "none");
        WebViewEventCommunication.getInstance().dispatchEventListener(DefaultTitleBarHandler.getWebView(owner),
                "top-bar-button-click", JsonSerializer2.toJson(clickParams));
    }
}
