/*
 * Shows a one-time bubble by the language switch view, naming the current language, then continues
 * the chain when the bubble closes. It is skipped when the configurable flag is off or the stored
 * "tip shown" preference is already true. The preference is set right after the bubble appears,
 * and a delayed dismiss closes the bubble if the activity is still alive.
 */
package app.home.guide2;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;

import app.bridge.AppPreferences;
import app.home.flags.ConfigurableFlag;
import app.common.ResourceUtils;
import app.ui.bubble.BubblePopup;
import app.util.DensityUtils;
import app.util.HandlerUtils;

public class LanguageSwitchGuide implements GuideStep {
    /**
     * Positive 15 dp in pixels, computed once at class load and negated where it is used, so the
     * bubble moves up by that amount.
     */
    public static final int OFFSET = DensityUtils.dpToPx(15.0F);

    @Override
    public void show(Chain chain) {
        if (!new ConfigurableFlag().isEnabled()) {
            chain.proceed(chain.getContext());
        } else if (AppPreferences.hasShowLanguageTip()) {
            chain.proceed(chain.getContext());
        } else {
            showLanguageTip(chain);
        }
    }

    public void showLanguageTip(Chain chain) {
        HomeActivity activity = chain.getContext().activity;
        View findFriendsView = activity.findViewById(R.id.language_switch_view);
        // If the anchor view is missing, the method returns without proceeding, and the chain does
        // not advance from this step.
        if (findFriendsView == null) {
            return;
        }
        String language = AppPreferences.getCurrentLanguageName();
        BubblePopup.Builder builder = new BubblePopup.Builder(findFriendsView);
        builder.setMessage(
                ResourceUtils.getFormattedString(
                        R.string.select_language_tip, TextUtils.isEmpty(language) ? "English" : language));

        builder.setAlignment(2);
        builder.setOffsetY(-OFFSET);
        builder.setDirection(2);

        BubblePopup popup = builder.build();
        // The dismiss listener is the chain's only way onward from here, whether the bubble closes
        // by the timer below or otherwise.
        popup.setOnDismissListener(() -> chain.proceed(chain.getContext()));
        popup.initAndShow();

        // Set after showing rather than on dismiss, so a run cut short still counts as shown.
        AppPreferences.setHasShowLanguageTip(true);

        // 3秒后自动关闭Tip弹窗
        HandlerUtils.postDelayed(
                () -> {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        popup.dismiss();
                    }
                },
                3000L);
    }
}
