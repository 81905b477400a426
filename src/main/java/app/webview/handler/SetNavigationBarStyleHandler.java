/*
 * Restyles the activity's title bar from page values. It sets the background and title colours,
 * the left button's icon, and whether the divider under the bar is shown.
 */
package app.webview.handler;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;

import app.ui.drawable.DrawableFactory;
import app.core.main.webview.handler.model.ui.NavigationBarStyleParams;
import app.share4.ActionHandlerBase;

public class SetNavigationBarStyleHandler extends ActionHandlerBase<NavigationBarStyleParams> {
    public final WebViewJsBridge bridge;

    public SetNavigationBarStyleHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(NavigationBarStyleParams request) {
        // Color.parseColor throws for strings it cannot parse. A bad background colour therefore
        // stops the handler before anything else changes.
        bridge.activity.getTitleBar().setBackgroundColor(Color.parseColor(request.mBackgroundColor));

        TextView titleText = bridge.activity.getTitleText();
        // The title text view may be absent; when it is, only its colour change is skipped.
        if (titleText != null) {
            titleText.setTextColor(Color.parseColor(request.mTextColor));
        }
        int styleType = request.mStyleType;
        int bottomBorder = request.mBottomBorder;

        Drawable d;
        // A close action takes priority over styleType and gets the ringed close icon. Style 1
        // gives the ringed back icon, and any other style gets the basic back icon.
        if (TextUtils.equals(bridge.activity.getAction(), "close")) {
            d = DrawableFactory.createProgressRingDrawable(R.drawable.ic_titlebar_close, R.color.color_000000_alpha_64,
                    R.color.color_000000_alpha_32, false);
        } else if (styleType == 1) {
            d = DrawableFactory.createProgressRingDrawable(R.drawable.ic_titlebar_back, R.color.color_000000_alpha_64,
                    R.color.color_000000_alpha_32, false);
        } else {
            d = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_back);
        }
        bridge.activity.getLeftButton().setImageDrawable(d);
        // A bottomBorder of 0 hides the divider; any other value, negative ones included, shows
        // it.
        bridge.activity.findViewById(R.id.title_divider).setVisibility(bottomBorder == 0 ? View.GONE : View.VISIBLE);
    }
}
