/*
 * Application lifecycle hook for the status feature, despite its name. Backup is switched off when
 * the first activity is created. An upload is scheduled on the IO executor once the home activity
 * finishes loading. After logout, a FeedRefreshEvent is posted from the IO executor so subscribers
 * reload.
 */
package app.status;

import android.app.Activity;

import app.friends.backup.StatusBackupManager;
import app.init.InitModule;
import app.status.event.FeedRefreshEvent;
import app.util.ThreadPools;

import org.greenrobot.eventbus.EventBus;

public class StatusPageFragment extends InitModule {

    @Override
    public void onFirstActivityCreated(Activity activity) {
        super.onFirstActivityCreated(activity);
        StatusBackupManager.getInstance().setEnabled(false);
    }

    @Override
    public void onHomeActivityLoadFinishedOrAfterCreate10s() {
        super.onHomeActivityLoadFinishedOrAfterCreate10s();
        ThreadPools.IO_EXECUTOR.execute(() -> {
            StatusBackupManager.getInstance().scheduleUpload();
        });
    }

    @Override
    public void onLogoutFinished() {
        super.onLogoutFinished();
        ThreadPools.IO_EXECUTOR.execute(() -> EventBus.getDefault().post(new FeedRefreshEvent()));
    }
}
