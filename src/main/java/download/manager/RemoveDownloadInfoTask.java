/*
 * Runnable queued by DownloadInfoController.removeInfoAsync. It drops the first record with the
 * given id from the shared list and deletes that record's file; an unknown id changes nothing.
 */
package download.manager;

import java.io.File;

public final class RemoveDownloadInfoTask implements Runnable {
    public final int downloadId;

    public RemoveDownloadInfoTask(final int downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        for (DownloadInfo info : DownloadInfoController.getDownloadInfos()) {
            if (downloadId == info.mDownloadId) {
                DownloadInfoController.getDownloadInfos().remove(info);
                new File(DownloadInfoController.getInfoDir(), String.valueOf(info.mDownloadId)).delete();
                break;
            }
        }
    }
}
