/*
 * Configures the title bar's left slot from a page request by showing either an icon button or a
 * text label, never both. Both views are wired to one click listener that calls the page's onClick
 * function. The KwikWebView is then marked as having its left button set from JavaScript.
 * IconMapper turns icon names into drawable resources.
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

public class SetTopLeftButtonHandler extends ActionHandlerBase<ClickableRequest> {
    public final WebViewJsBridge bridge;

    public SetTopLeftButtonHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(ClickableRequest request) {
        // A missing show value counts as true, and that default is written back into the request
        // object.
        request.mShow = request.mShow == null ? true : request.mShow;
        if (request.mShow) {
            // With neither an icon nor text, the icon name falls back to back.
            if (request.mIcon == null && TextUtils.isEmpty(request.mText)) {
                request.mIcon = "back";
            }
            if (request.mIcon != null) {
                bridge.activity.getLeftButton().setVisibility(View.VISIBLE);
                bridge.activity.getLeftText().setVisibility(View.INVISIBLE);

                // A result of 0 skips setting a drawable. The button keeps whatever image it had
                // but is still made visible.
                int iconRes = IconMapper.getIconRes(request.mIcon);
                if (iconRes != 0) {
                    Drawable drawable = DrawableFactory.createProgressRingDrawable(iconRes, R.color.color_000000, 0, false);
                    bridge.activity.getLeftButton().setImageDrawable(drawable);
                }
            } else {
                if (TextUtils.isEmpty(request.mText)) {
                    bridge.activity.getLeftText().setVisibility(View.INVISIBLE);
                    bridge.activity.getLeftButton().setVisibility(View.INVISIBLE);
                    return;
                } else {
                    bridge.activity.getLeftButton().setVisibility(View.INVISIBLE);
                    bridge.activity.getLeftText().setVisibility(View.VISIBLE);
                    bridge.activity.getLeftText().setText(request.mText);
                }
            }

            // Both views share one listener, so a click on either calls the same onClick name. An
            // empty name clears any listeners set earlier.
            if (TextUtils.isEmpty(request.mOnClick)) {
                bridge.activity.getLeftText().setOnClickListener(null);
                bridge.activity.getLeftButton().setOnClickListener(null);
            } else {
                TopLeftButtonClickListener listener = new TopLeftButtonClickListener(this, request);
                bridge.activity.getLeftText().setOnClickListener(listener);
                bridge.activity.getLeftButton().setOnClickListener(listener);
            }
        } else {
            bridge.activity.getLeftText().setVisibility(View.INVISIBLE);
            bridge.activity.getLeftButton().setVisibility(View.INVISIBLE);
        }
        ((KwikWebView) bridge.activity.getWebView()).setJsSetTopLeftButton(true);
    }
}
