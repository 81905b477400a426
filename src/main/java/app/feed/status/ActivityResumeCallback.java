package app.feed.status;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;

/**
 * Registered by BackupPresenter on its first bind. Holding the presenter lets a resume clear its
 * pending flag.
 */
public class ActivityResumeCallback extends ActivityCallbacks {

    public final BackupPresenter presenter;

    public ActivityResumeCallback(BackupPresenter presenter) {
        this.presenter = presenter;
    }

    // Coming back to the activity drops a backup that was waiting for login.
    @Override
    public void onActivityResumed(Activity activity) {
        presenter.pendingBackup = false;
    }
}
