/*
 * Bridges host activity lifecycle into TalroLiaPresenter's reload logic. A pause posts the delayed
 * clearing of the pick grids, and a resume cancels it and refreshes.
 */
package app.talrolia.edit;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.activity.callback.ActivityCallbacks;

/**
 * Forwards activity pause and resume to TalroLiaPresenter.
 */
public class ActivityLifecycleListener extends ActivityCallbacks {
    public final TalroLiaPresenter owner;

    public ActivityLifecycleListener(TalroLiaPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        owner.scheduleReload();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Fragment fragment = owner.presenter.fragment;
        // A resume while the picker fragment is detached or hidden is ignored, and any clear
        // posted on pause stays pending.
        if (fragment.isAdded() && !fragment.isHidden()) {
            owner.resumeFromPause();
        }
    }
}
