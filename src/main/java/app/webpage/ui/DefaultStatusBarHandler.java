/*
 * Applies status bar requests from the page to the activity window: the color of a spacer view,
 * light or dark icon mode, and whether the bar is opaque above the content or translucent over it.
 * updateStatusBar applies color, then color type, then position. The web view's runtime state
 * records the chosen position and color type so that later calls can read them. While the recorded
 * position is "none", a light or dark type is only recorded and not applied.
 */
package app.webpage.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.StatusBarParams;

import app.page.StatusBarHandler;
import webview.pool.StatusBarUtils;
import app.util.ColorUtils;
import app.activity.statusbar.StatusBarHelper;

public class DefaultStatusBarHandler implements StatusBarHandler {
    public Activity activity;
    public View statusSpace;
    public YodaBaseWebView webView;

    public DefaultStatusBarHandler(Activity activity, YodaBaseWebView webView) {
        this.activity = activity;
        this.statusSpace = activity.findViewById(R.id.status_space);
        this.webView = webView;
    }

    @Override
    public void updateStatusBar(StatusBarParams statusBarParams) {
        applyStatusBarColor(statusBarParams.mBackgroundColor);
        // Color type runs before position, so it is judged against the position stored by an
        // earlier call, not the one in these params.
        applyStatusBarColorType(statusBarParams.mStatusBarColorType);
        applyStatusBarPosition(statusBarParams.mPosition);
    }

    public final void applyStatusBarColorType(String statusBarColorType) {
        // The mode is applied only when a type is given and either there is no runtime state or
        // the stored position is not "none".
        if (!TextUtils.isEmpty(statusBarColorType)
                && (webView.getRunTimeState() == null || !TextUtils.equals(webView.getRunTimeState().getStatusBarPosition(), "none"))) {
            switch (statusBarColorType) {
                case "light":
                    if (webView.getRunTimeState() != null) {
                        webView.getRunTimeState().setStatusBarColorType("light");
                    }
                    StatusBarHelper.setStatusBarDarkMode(activity, false);
                    break;
                case "dark":
                    if (webView.getRunTimeState() != null) {
                        webView.getRunTimeState().setStatusBarColorType("dark");
                    }
                    StatusBarHelper.setStatusBarDarkMode(activity, true);
                    break;
                // "default" reapplies the launch model's own color type by recursion. The equality
                // check stops the recursion when the launch model also says "default"; a launch
                // type of "dark", for example, leads to one nested call that sets dark mode.
                case "default":
                    if (webView.getLaunchModel() != null) {
                        String colorType = webView.getLaunchModel().getStatusBarColorType();
                        if (!TextUtils.equals(colorType, "default")) {
                            applyStatusBarColorType(colorType);
                        }
                    }
                    break;
            }
            return;
        }
        // When position is "none", a light or dark type is stored without changing the window, so
        // resetDecorViewUi can apply it later.
        if ("light".equals(statusBarColorType) ||
                "dark".equals(statusBarColorType)) {
            if (webView.getRunTimeState() != null) {
                webView.getRunTimeState().setStatusBarColorType(statusBarColorType);
            }
        }
    }

    public final void resetDecorViewUi() {
        // This runs only when the visibility flags equal SYSTEM_UI_FLAG_FULLSCREEN exactly. It
        // switches to a stable layout-fullscreen mode and reapplies the recorded color type.
        if (activity.getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (webView.getRunTimeState() != null) {
                applyStatusBarColorType(webView.getRunTimeState().getStatusBarColorType());
            }
        }
    }

    @Deprecated
    public final void applyStatusBarColor(String statusBarColorParams) {
        // "default" uses the launch model's default color; other values are applied only if
        // ColorUtils accepts them, so an invalid string leaves the spacer color unchanged.
        if (TextUtils.equals(statusBarColorParams, "default")) {
            statusSpace.setBackgroundColor(Color.parseColor(LaunchModel.DEFAULT_BACKGROUND_COLOR));
        } else if (!TextUtils.isEmpty(statusBarColorParams) && ColorUtils.isValidColor(statusBarColorParams)) {
            statusSpace.setBackgroundColor(Color.parseColor(statusBarColorParams));
        }
    }

    public final void applyStatusBarPosition(String positionType) {
        if (TextUtils.isEmpty(positionType)) {
            return;
        }
        // The position is recorded before the switch, so values outside the three cases are still
        // stored.
        if (webView.getRunTimeState() != null) {
            webView.getRunTimeState().setStatusBarPosition(positionType);
        }
        switch (positionType) {
            // "fixed" hides the spacer with an opaque bar, "none" hides it with a translucent bar,
            // and "default" shows it. Both opaque cases first undo a plain fullscreen flag through
            // resetDecorViewUi.
            case "fixed":
                resetDecorViewUi();
                statusSpace.setVisibility(View.GONE);
                StatusBarUtils.setTranslucent(activity.getWindow(), false);
                break;
            case "none":
                StatusBarUtils.setTranslucent(activity.getWindow(), true);
                statusSpace.setVisibility(View.GONE);
                break;
            case "default":
                resetDecorViewUi();
                statusSpace.setVisibility(View.VISIBLE);
                StatusBarUtils.setTranslucent(activity.getWindow(), false);
                break;
        }
    }
}
