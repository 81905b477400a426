/*
 * Pauses the guide chain until the auto-play-feed install preference is set. If it is already set,
 * the step passes straight on. If not, a resume listener waits for it and continues the chain.
 */
package app.home.guide2;

import org.greenrobot.eventbus.EventBus;

import com.dalrario.kwik.homepage.HomeActivity;

import app.bridge.AppPreferences;

public class DeferredGuide implements GuideStep {
    /**
     * Set by every call to show, whether or not the step waits.
     */
    public static boolean shown;

    @Override
    public void show(Chain chain) {
        shown = true;
        if (AppPreferences.hasInstallAutoPlayFeed()) {
            chain.proceed(chain.getContext());
        } else {
            showAfterResume(chain);
        }
    }

    public final void showAfterResume(final Chain chain) {
        // firstVisit is false unless the cover step stored true, so the event is also posted when
        // that step was skipped.
        if (!chain.getContext().firstVisit) {
            EventBus.getDefault().post(new DeferredGuideEvent());
        }

        HomeActivity activity = chain.getContext().activity;
        // The chain is handed to the callback, so the next step runs from a later resume rather
        // than from here.
        activity.registerActivityCallbacks(new ResumeStep(this, activity, chain));
    }

    public static class DeferredGuideEvent {}
}
