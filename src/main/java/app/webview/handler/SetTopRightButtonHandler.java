/*
 * Configures the title bar's right slot much as the left handler does. The differences are that
 * the slot shows only when show is explicitly true and that there is no fallback icon. Clicks on
 * either view go to a TopRightButtonClickListener that calls the page's onClick name. On paths
 * that do not return early, the KwikWebView is marked as having its right button set from
 * JavaScript.
 */
package app.webview.handler;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;

import app.ui.drawable.DrawableFactory;
import app.core.main.webview.handler.model.ui.ClickableRequest;
import app.share4.ActionHandlerBase;
import app.share4.IconMapper;

public class SetTopRightButtonHandler extends ActionHandlerBase<ClickableRequest> {
    public final WebViewJsBridge bridge;

    public SetTopRightButtonHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(ClickableRequest request) {
        // A null show hides both views instead of defaulting to shown.
        if (request.mShow != null && request.mShow) {
            if (request.mIcon != null) {
                bridge.activity.getRightButton().setVisibility(View.VISIBLE);
                bridge.activity.getRightText().setVisibility(View.INVISIBLE);

                // A 0 icon resource skips the drawable update, leaving the previous image on a
                // button that is now visible.
                int iconRes = IconMapper.getIconRes(request.mIcon);
                if (iconRes != 0) {
                    Drawable drawable = DrawableFactory.createProgressRingDrawable(iconRes, R.color.color_000000, 0, false);
                    bridge.activity.getRightButton().setImageDrawable(drawable);
                }
            } else {
                // With no icon and empty text, both views are hidden and the method returns early,
                // so the JS-set flag is not set for this request.
                if (TextUtils.isEmpty(request.mText)) {
                    bridge.activity.getRightText().setVisibility(View.INVISIBLE);
                    bridge.activity.getRightButton().setVisibility(View.INVISIBLE);
                    return;
                } else {
                    bridge.activity.getRightButton().setVisibility(View.INVISIBLE);
                    bridge.activity.getRightText().setVisibility(View.VISIBLE);
                    bridge.activity.getRightText().setText(request.mText);
                }
            }

            if (TextUtils.isEmpty(request.mOnClick)) {
                bridge.activity.getRightText().setOnClickListener(null);
                bridge.activity.getRightButton().setOnClickListener(null);
            } else {
                TopRightButtonClickListener listener = new TopRightButtonClickListener(this, request);
                bridge.activity.getRightText().setOnClickListener(listener);
                bridge.activity.getRightButton().setOnClickListener(listener);
            }
        } else {
            bridge.activity.getRightText().setVisibility(View.INVISIBLE);
            bridge.activity.getRightButton().setVisibility(View.INVISIBLE);
        }
        ((KwikWebView) bridge.activity.getWebView()).setJsSetTopRightButton(true);
    }
}
