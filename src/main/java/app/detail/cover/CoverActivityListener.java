/*
 * Ties the share button's scale animation to the activity lifecycle: pausing the activity cancels
 * the running animation and resuming it tries to start a new one, subject to the guards in
 * DetailCoverPresenter.startScaleAnimation.
 */
package app.detail.cover;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;

public class CoverActivityListener extends ActivityCallbacks {

    public final DetailCoverPresenter presenter;

    public CoverActivityListener(final DetailCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        super.onActivityPaused(activity);
        presenter.cancelScaleAnimation();
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        super.onActivityResumed(activity);
        presenter.startScaleAnimation();
    }

}
