/*
 * Re-requests the download permission when an activity resumes, but only if
 * DownloadPresenter.initialized is set, which the settings dialog in DownloadPermissionListener
 * does.
 */
package app.detail.presenter;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;

public class ActivityResumeListener extends ActivityCallbacks {

    public final DownloadPresenter presenter;

    public ActivityResumeListener(DownloadPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        if (presenter.initialized) {
            // Cleared before the request so later resumes don't ask again.
            presenter.initialized = false;
            presenter.requestDownloadPermission();
        }
    }
}
