/*
 * Adds a push-settings guide to the notice list's empty state and gives the list its own empty and
 * error layouts. Once the empty view exists, the PushGuideView inside it gets two listeners. One
 * turns off the guide preference and hides the view; the other logs a stat and opens the system
 * push settings. Visibility is worked out again on every call to refreshVisibility or refresh. The
 * guide shows only while push is disabled for the current activity and the preference still allows
 * it.
 */
package app.notice.pushguide;

import app.core.bridge.context.AppContext;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.profile.PushGuideView;

import app.bridge.AppPreferences;
import app.event.stats.NotificationStats;
import app.page.BaseRecyclerFragment;
import app.profile.empty.EmptyStateTips;
import app.util.PushSettingsHelper;
import app.util.ViewUtils;

public class PushGuideTipsHolder extends EmptyStateTips {
    public PushGuideView pushGuideView;

    /**
     * Holds the last computed visibility even before the guide view exists.
     */
    public int visibility;

    public PushGuideTipsHolder(final BaseRecyclerFragment fragment, Drawable iconDrawable, String title, String subTitle1or3, String subTitle2, Runnable subTitle3ClickListener) {
        super(fragment, iconDrawable, title, subTitle1or3, subTitle2, subTitle3ClickListener);
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.tips_empty_notice);
    }

    @Override
    public void onEmptyViewCreated(View v) {
        super.onEmptyViewCreated(v);
        pushGuideView = (PushGuideView) v.findViewById(R.id.emptyPushGuiderView);
        pushGuideView.setClickListeners(v1 -> {
            // Storing false makes shouldShowPushGuide return false from then on, so the refresh
            // below hides the guide on this and later checks.
            AppPreferences.setShouldShowNoticeMessageGuideHead(false);
            refreshVisibility();
        }, v12 -> {
            NotificationStats.logNotificationTab(1);
            PushSettingsHelper.openSettings(AppContext.getCurrentActivity());

        });
        // Sets the first visibility as soon as the view is found, instead of keeping the layout's
        // own setting.
        refreshVisibility();
    }

    public void refreshVisibility() {
        visibility = shouldShowPushGuide() ? View.VISIBLE : View.GONE;
        // refreshVisibility can run before onEmptyViewCreated has found the view, so only the
        // field is updated then.
        if (pushGuideView != null) {
            pushGuideView.setVisibility(visibility);
        }
    }

    public final boolean shouldShowPushGuide() {
        return !PushSettingsHelper.isPushEnabled(AppContext.getCurrentActivity()) && AppPreferences.shouldShowNoticeMessageGuideHead();
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.tips_loading_failed_notice);
    }

    /**
     * Lets the owner recompute visibility, since the system push setting can change while the view
     * exists.
     */
    public void refresh() {
        refreshVisibility();
    }
}
