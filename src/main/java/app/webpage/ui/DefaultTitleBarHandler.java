/*
 * Builds and styles the page's title bar from bridge parameters: buttons, the center title, the
 * back button, background, bottom border and whether the bar overlays the content. Each button is
 * built by its view type and added to the title bar under its position id. A button with a role
 * also gets a TitleButtonClickListener, which reports clicks back to the page. setPageStyle moves
 * the refresh layout up by the bar's height for "fixed" or clears that margin for "default",
 * applies the style, and passes the same params to the status bar. The static accessors let the
 * listener and runnable classes reach this handler's fields.
 */
package app.webpage.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PageStyleParams;
import com.kwai.yoda.model.StatusBarParams;
import com.kwai.yoda.view.YodaWebTitleBar;

import device.util.Strings;
import yoda.web.StatusBarApplier;
import app.page.TitleBarHandler;
import app.ui.widget.TitleBarLayout;
import app.util.ColorUtils;
import yoda.util.ErrorReporter;
import yoda.util.Logger2;

import java.util.Locale;

public class DefaultTitleBarHandler implements TitleBarHandler {

    /**
     * Container of the title bar; its visibility is toggled by applyBottomLinePosition, and its
     * measured height sets the "fixed" offset.
     */
    public View rootView;
    public TitleBarLayout titleBar;
    public View bottomLine;

    /**
     * Found through the web view's root view; its top margin is what the "fixed" and "default"
     * positions change.
     */
    public final SwipeRefreshLayout refreshLayout;
    public YodaBaseWebView webView;

    public DefaultTitleBarHandler(View rootView, YodaBaseWebView webView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.title_bar);
        bottomLine = rootView.findViewById(R.id.border_bottom_line);
        refreshLayout = webView.getRootView().findViewById(R.id.refresh_layout);
        this.webView = webView;
    }

    public static YodaBaseWebView getWebView(DefaultTitleBarHandler owner) {
        return owner.webView;
    }

    public static View getRootView(DefaultTitleBarHandler owner) {
        return owner.rootView;
    }

    public static SwipeRefreshLayout getRefreshLayout(DefaultTitleBarHandler owner) {
        return owner.refreshLayout;
    }

    @Override
    public void setButton(ButtonParams buttonParams) {
        // Runtime failures while building or adding a button are reported and other exceptions
        // only logged, so one bad button does not escape the bridge call.
        try {
            View buttonView = createButtonView(buttonParams);
            titleBar.addButton(buttonParams.mButtonId, buttonView);
            bindClickListener(buttonView, buttonParams);
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        } catch (Exception e) {
            Logger2.error(DefaultTitleBarHandler.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void setTitle(ButtonParams buttonParams) {
        if (titleBar == null) {
            Logger2.error(DefaultTitleBarHandler.class.getSimpleName(), "");
        }
        // The title TextView is looked up by the center position id and reused; it is created and
        // registered only when none is found.
        TextView titleText = titleBar.findViewById(ButtonParams.PositionId.CENTER.mPositionId);
        if (titleText == null) {
            titleText = createTitleBarBuilder(titleBar.getContext()).buildTitleView();
            applyTitleStyle(titleText, buttonParams);
            titleText.setId(ButtonParams.PositionId.CENTER.mPositionId);
            titleBar.setPageTitle(titleText);
        } else {
            applyTitleStyle(titleText, buttonParams);
        }
    }

    @Override
    public void setBackButton(ButtonParams buttonParams) {
        // The back button is the view already in the bar under this button's position id, so that
        // view must have been added before this call.
        titleBar.setBackButton(titleBar.findViewById(buttonParams.mButtonId.mPositionId));
    }

    /**
     * Returns a new builder on every call, so settings from one button never carry over to the
     * next.
     */
    public YodaWebTitleBar.ButtonBuilder createTitleBarBuilder(Context context) {
        return new YodaWebTitleBar.ButtonBuilder(context);
    }

    public View createButtonView(ButtonParams buttonParams) {
        String viewType = buttonParams.mViewType;
        View buttonView = null;
        // Unknown view types yield null, which bindClickListener skips.
        switch (viewType) {
            case "textView":
                YodaWebTitleBar.ButtonBuilder builder = createTitleBarBuilder(titleBar.getContext());
                builder.setText(buttonParams.mText);
                try {
                    // An unparsable color is reported, and the button is still built with the
                    // builder's own default color.
                    builder.setTextColor(Color.parseColor(buttonParams.mTextColor));
                } catch (IllegalArgumentException e) {
                    ErrorReporter.report(e);
                    Logger2.error(DefaultTitleBarHandler.class.getSimpleName(), e.getMessage());
                }
                buttonView = builder.buildTextButton();
                break;
            case "imageView":
                String icon = buttonParams.mImage;
                // Images with an http or https scheme are loaded by URL, using the same URL for
                // the selected state; anything else is taken as a built-in icon name.
                if (isHttpScheme(Uri.parse(icon).getScheme())) {
                    builder = createTitleBarBuilder(titleBar.getContext());
                    builder.setImageUrl(buttonParams.mImage);
                    builder.setSelectedImageUrl(buttonParams.mImage);
                    buttonView = builder.buildImageButton();
                } else {
                    builder = createTitleBarBuilder(titleBar.getContext());
                    try {
                        // The name is upper-cased in the US locale before the enum lookup; "back",
                        // for example, becomes "BACK". An unknown name is reported, and an icon
                        // button is still built without an icon set.
                        builder.setIcon(ButtonParams.Icon.valueOf(buttonParams.mImage.toUpperCase(Locale.US)).mIconId);
                    } catch (IllegalArgumentException e) {
                        ErrorReporter.report(e);
                        Logger2.error(DefaultTitleBarHandler.class.getSimpleName(), e.getMessage());
                    }
                    buttonView = builder.buildIconButton();
                }
                break;
            default:
        }
        return buttonView;
    }

    public void applyTitleStyle(TextView title, ButtonParams buttonParams) {
        // Empty fields leave the current text or color alone; a "default" color takes the launch
        // model's title color, and only when that color is valid.
        if (!Strings.isEmpty(buttonParams.mTitle)) {
            title.setText(buttonParams.mTitle);
        }
        if (!Strings.isEmpty(buttonParams.mTextColor)) {
            if (Strings.contentEquals(buttonParams.mTextColor, "default")) {
                if (ColorUtils.isValidColor(webView.getLaunchModel().getTitleColor())) {
                    title.setTextColor(Color.parseColor(webView.getLaunchModel().getTitleColor()));
                }
            } else if (ColorUtils.isValidColor(buttonParams.mTextColor)) {
                title.setTextColor(Color.parseColor(buttonParams.mTextColor));
            }
        }
    }

    public void applyPageStyle(PageStyleParams pageStyleParams) {
        applyBottomLinePosition(pageStyleParams.mPosition);
        applyBackgroundColor(pageStyleParams.mBackgroundColor);
        applyBorderBottomColor(pageStyleParams.mBorderBottomColor);
    }

    public void applyTitlePosition(String position) {
        if (Strings.isEmpty(position)) {
            return;
        }
        // "none" leaves the margin as it is, and values outside the three cases are ignored.
        switch (position) {
            case "fixed":
                offsetTitleBar();
                break;
            case "default":
                resetTitleMargin();
                break;
            case "none":
                break;
        }
    }

    /**
     * The match is case-sensitive and a null scheme never matches, so for example "HTTP" is
     * treated as an icon name.
     */
    public static boolean isHttpScheme(String scheme) {
        return "https".equals(scheme) || "http".equals(scheme);
    }

    public final void applyBackgroundColor(String color) {
        if (Strings.isEmpty(color)) {
            return;
        }
        // An invalid value is ignored, and the current background color stays.
        if (Strings.contentEquals(color, "default")) {
            titleBar.setBackgroundColor(Color.parseColor(LaunchModel.DEFAULT_BACKGROUND_COLOR));
        } else if (ColorUtils.isValidColor(color)) {
            titleBar.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void applyBottomLinePosition(String position) {
        if (Strings.isEmpty(position)) {
            return;
        }
        // This sets the visibility of rootView, the whole title bar container: "fixed" and "none"
        // hide it, and "default" shows it.
        switch (position) {
            case "fixed":
            case "none":
                rootView.setVisibility(View.GONE);
                break;
            case "default":
                rootView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void applyBorderBottomColor(String color) {
        if (Strings.isEmpty(color)) {
            return;
        }

        // "transparent" and "default" both hide the line. Any other value shows it but recolors it
        // only if the color is valid, so an invalid color shows the line in its old color.
        if (Strings.contentEquals(color, "transparent")
                || Strings.contentEquals(color, "default")) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            if (ColorUtils.isValidColor(color)) {
                bottomLine.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    public final void resetTitleMargin() {
        // Clears the offset set by TitleMarginRunnable. The cast requires the refresh layout's
        // params to be RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams.topMargin = 0;
        refreshLayout.setLayoutParams(layoutParams);
    }

    public final void bindClickListener(View buttonView, ButtonParams buttonParams) {
        if (buttonView != null) {
            // Buttons without a role get no click listener, which also removes any earlier one.
            if (TextUtils.isEmpty(buttonParams.mRole)) {
                buttonView.setOnClickListener(null);
            } else {
                buttonView.setOnClickListener(new TitleButtonClickListener(this, buttonParams));
            }
        }
    }

    @Override
    public void setPageStyle(PageStyleParams pageStyleParams) {
        // Position is applied first, then the title bar style, then the status bar. The cast
        // requires these params to be StatusBarParams at runtime.
        applyTitlePosition(pageStyleParams.mPosition);
        applyPageStyle(pageStyleParams);
        StatusBarApplier.apply(webView, (StatusBarParams) pageStyleParams);
    }

    public final void offsetTitleBar() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The offset is posted so that it runs after layout, when rootView's measured height is
        // known.
        rootView.post(new TitleMarginRunnable(this, layoutParams));
    }
}
