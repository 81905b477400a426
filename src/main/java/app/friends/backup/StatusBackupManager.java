package app.friends.backup;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.bridge.AppPreferences;
import app.common.PermissionChecker;
import app.feed.list2.FeedListPresenter;
import app.upload.share.UploadManager2;
import app.util.CollectionUtils;
import netinfo.NetworkUtils2;

import java.util.List;

/**
 * Backs the WhatsApp statuses found on the device up to the user's account. The enabled flag is
 * the upload strip's: set once every upload has failed, cleared when the app starts.
 */
public final class StatusBackupManager {
    private volatile boolean enabled;

    private StatusBackupManager() {
    }

    public static StatusBackupManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** No status is waiting or being uploaded. */
    public boolean isIdle() {
        return UploadManager2.getInstance().getTaskList().isEmpty();
    }

    /**
     * Uploads the statuses on the device when the user is logged in, has auto backup on and has
     * given storage access; statuses the server already holds are skipped by the upload manager.
     */
    public void scheduleUpload() {
        if (!Me.getInstance().isLoggedIn() || !AppPreferences.isEnableAutoBackupStatus()
                || !PermissionChecker.hasStoragePermission() || !NetworkUtils2.isConnected()) {
            return;
        }
        List<Feed> feeds = FeedListPresenter.scanFeeds();
        if (!CollectionUtils.isEmpty(feeds)) {
            UploadManager2.getInstance().uploadFeeds(feeds);
        }
    }

    private static final class Holder {
        static final StatusBackupManager INSTANCE = new StatusBackupManager();
    }
}
