/*
 * Drives the location switch on the publish page, keeping the draft's mAllowLocated flag, the
 * stored preference and the switch in step. onBind looks up the views and registers for
 * LocationEvent, which onUnbind undoes, and bindData then seeds the flag from the permission state
 * and preference and wires both the title and the switch to onLocationClick. A click either
 * toggles the flag through refreshLocation or, when the option is off and permission is missing,
 * asks for the permission with LocationAuthCallback handling the answer. onBind must run before
 * bindData, because bindData and refreshLocation use locationSwitch.
 */
package app.publish.presenter;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.publish.R;

import app.bridge.PublishPrefs;
import app.activity.BaseActivity;
import app.activity.callback.ActivityCallbacks;
import sdk.report.base.ReportBuilderBase;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.common.PermissionChecker;
import app.common.PermissionHelper;
import publish.location.context.PublishCallerContext;
import publish.location.event.LocationEvent;
import publish.draft.PublishDraft;
import app.publish.tracking.PublishTracker;
import app.ui.drawable.DrawableFactory;
import app.log.proto.ClickEvent;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import f.log.client.params.ElementParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class LocationFragment extends PublishBasePresenter {

    public TextView titleView;
    public ImageView iconView;
    public SwitchCompat locationSwitch;

    /**
     * Set to true by the dialog's grant action in LocationAuthCallback; it is separate from the
     * draft's mAllowLocated, which drives the switch.
     */
    public boolean allowLocated = false;
    /**
     * Registered on the activity just before the permission request and removed by
     * LocationAuthCallback when the user declines in the dialog.
     */
    public ActivityCallbacks listener = new LocationPermissionCallback(this);

    public static boolean getAllowLocated(LocationFragment fragment) {
        return fragment.allowLocated;
    }

    public static Context getContext(LocationFragment fragment) {
        return fragment.getContext();
    }

    public static ActivityCallbacks getListener(LocationFragment fragment) {
        return fragment.listener;
    }

    /** Registers for location events and looks up the views. */
    @Override
    public void onBind() {
        super.onBind();
        // Paired with the unregister in onUnbind; greenrobot EventBus throws if the same
        // subscriber is registered twice without unregistering.
        EventBus.getDefault().register(this);

        titleView = findViewById(R.id.turn_on_location);
        iconView = findViewById(R.id.icon_location);
        // These lookups must happen before bindData, which calls setChecked and setOnClickListener
        // on them.
        locationSwitch = findViewById(R.id.location_switch);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports that the authorization prompt is shown, once to the task log and once to analytics,
     * then starts the request.
     */
    public final void requestLocationPermission() {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.pageName = "PUBLISH";
        ReportBuilderBase reportBuilder = LogBuilders.newTaskBuilder();
        reportBuilder.setConfig(clickEvent);
        reportBuilder.setLabel("SHOW_LOCATION_AUTHORIZE");
        ((TaskLogBuilder) reportBuilder).send();
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("SHOW_LOCATION_AUTHORIZE");
        AnalyticsEvent analyticsEvent = eventBuilder.build();
        ElementParams.Builder packageBuilder = ElementParams.builder();
        packageBuilder.setAction("PUBLISH");
        analytics.logEvent(analyticsEvent, packageBuilder.build(((PublishCallerContext) getCallerContext()).activity));

        BaseActivity baseActivity = ((PublishCallerContext) getCallerContext()).activity;
        // Registered before the request; removed again if the user declines in the dialog.
        baseActivity.registerActivityCallbacks(listener);
        PermissionHelper.requestPermissions(
                baseActivity,
                new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                new LocationAuthCallback(this, baseActivity)
        );
    }

    public final void onLocationClick() {
        // The prompt appears only when the option is off and the permission is missing; if the
        // option is on, the click turns it off, and if the permission is already held, it turns it
        // on directly.
        if (!((PublishDraft) getModel()).mVideoContext.mAllowLocated
                && !PermissionChecker.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
        } else {
            refreshLocation(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        // allowed true flips the option; false only re-applies the current state to the switch and
        // trackers.
        refreshLocation(event.allowed);
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setAllowLocated(LocationFragment fragment, boolean allowLocated) {
        fragment.allowLocated = allowLocated;
        return allowLocated;
    }

    public static void refreshLocation(LocationFragment fragment, boolean toggle) {
        fragment.refreshLocation(toggle);
    }

    /**
     * With toggle true the draft flag flips and is saved to the preference; either way the current
     * state is reported and shown. Example: flag false, toggle true gives flag true,
     * CLICK_LOCATION_ALLOW, switch checked and trackTurnLocation(1); flag true with toggle false
     * keeps it true and reports the same.
     */
    public final void refreshLocation(boolean toggle) {
        if (toggle) {
            ((PublishDraft) getModel()).mVideoContext.mAllowLocated = !((PublishDraft) getModel()).mVideoContext.mAllowLocated;
            PublishPrefs.setAllowLocated(((PublishDraft) getModel()).mVideoContext.mAllowLocated);
        }

        PublishTracker.trackPageEvent("PUBLISH", ((PublishDraft) getModel()).mVideoContext.mAllowLocated ? "CLICK_LOCATION_ALLOW" : "CLICK_LOCATION_DENY");
        locationSwitch.setChecked(((PublishDraft) getModel()).mVideoContext.mAllowLocated);
        PublishTracker.trackTurnLocation(((PublishDraft) getModel()).mVideoContext.mAllowLocated ? 1 : 2);
    }

    @Override
    public void bindData(PublishDraft draft, PublishCallerContext context) {
        super.bindData(draft, context);
        // Without the permission the option is forced off in both the preference and the draft, so
        // a stored true cannot show the switch on.
        if (!PermissionChecker.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            PublishPrefs.setAllowLocated(false);
            ((PublishDraft) getModel()).mVideoContext.mAllowLocated = false;
        } else {
            ((PublishDraft) getModel()).mVideoContext.mAllowLocated = PublishPrefs.getAllowLocated();
        }
        locationSwitch.setChecked(((PublishDraft) getModel()).mVideoContext.mAllowLocated);

        Drawable drawableIcon = DrawableFactory.createTintedDrawable(
                R.drawable.ic_publish_location,
                R.color.color_000000_alpha_54
        );
        iconView.setBackground(drawableIcon);
        // Both the title and the switch use the same handler, so either one toggles or requests in
        // the same way.
        titleView.setOnClickListener(v -> onLocationClick());
        locationSwitch.setOnClickListener(v -> onLocationClick());
    }

}
