/*
 * Resume listener used by the deferred step to restart the chain. Each resume checks the
 * auto-play-feed install preference, and once it is true the listener removes itself and proceeds.
 */
package app.home.guide2;

import android.app.Activity;

import com.dalrario.kwik.homepage.HomeActivity;

import app.bridge.AppPreferences;
import app.activity.callback.ActivityCallbacks;

public class ResumeStep extends ActivityCallbacks {
    public final DeferredGuide owner;
    public final HomeActivity activity;
    public final GuideStep.Chain next;

    public ResumeStep(DeferredGuide owner, HomeActivity activity, GuideStep.Chain next) {
        this.owner = owner;
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        // Resumes while the preference is still false leave the listener registered, so it keeps
        // checking on later resumes.
        if (AppPreferences.hasInstallAutoPlayFeed()) {
            // Removal comes before proceed, so a resume during the later steps cannot run the
            // chain a second time.
            this.activity.removeActivityCallback(this);
            next.proceed(next.getContext());
        }
    }
}
