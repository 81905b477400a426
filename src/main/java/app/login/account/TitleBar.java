/*
 * Wraps a title-bar layout for a BaseActivity. It finds the left and right views, hides the right
 * button and routes the back button to onBackPressed through BackClickListener. Skip mode hides
 * the back controls and shows a skip text that logs an action and then goes back. Back mode shows
 * the back controls and wires the right text to PhoneAccountActivity.onNext.
 */
package app.login.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.PhoneAccountActivity;

import app.activity.BaseActivity;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import f.j.d.theme.view.ThemeViews;

public final class TitleBar {
    public final BaseActivity host;
    public final ImageView backButton;
    public final ImageView leftImage;
    public final TextView leftText;
    public final TextView rightText;

    public TitleBar(BaseActivity host, RelativeLayout view) {
        this.host = host;
        backButton = view.findViewById(R.id.left_btn);

        leftImage = view.findViewById(R.id.left_image);
        leftText = view.findViewById(R.id.left_tv);

        View rightImage = view.findViewById(R.id.right_btn);
        // The right button is hidden for every title bar built here; only the right text is used.
        rightImage.setVisibility(View.GONE);

        rightText = view.findViewById(R.id.right_tv);

        backButton.setOnClickListener(new BackClickListener(this));
        ThemeViews.applyDefaultImage(backButton);
    }

    public void showSkipMode() {
        backButton.setVisibility(View.GONE);
        leftImage.setVisibility(View.GONE);

        leftText.setVisibility(View.VISIBLE);
        leftText.setText(R.string.skip);

        // Logs one "login_edit_profile_skip" action before going back.
        leftText.setOnClickListener(view -> {
            ActionLogBuilder actionBuilder = LogBuilders.newActionBuilder();
            actionBuilder.setCount(1);
            actionBuilder.setUnit("login_edit_profile_skip");
            actionBuilder.send();
            host.onBackPressed();
        });
    }

    public void showBackMode() {

        backButton.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.VISIBLE);

        leftText.setVisibility(View.GONE);

        // The right text gets its click listener only here, and for a host other than
        // PhoneAccountActivity a click does nothing.
        rightText.setOnClickListener(view -> {
            if (host instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) host).onNext();
            }
        });

    }

    /**
     * Changes only the enabled state; the listener set in back mode stays.
     */
    public void setRightEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    public BaseActivity getHost() {
        return host;
    }

    /**
     * Returns null for any activity other than PhoneAccountActivity, so callers must check.
     */
    public static TitleBar fromActivity(Activity activity) {
        if (activity instanceof PhoneAccountActivity) {
            return ((PhoneAccountActivity) activity).titleBar;
        }
        return null;
    }


}
