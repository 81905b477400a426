/*
 * Runnable queued by saveInfoAsync that puts a record into the shared list, replacing any record
 * with the same id, and then writes its file.
 */
package download.manager;

public final class SaveDownloadInfoTask implements Runnable {
    public final DownloadInfo info;

    public SaveDownloadInfoTask(final DownloadInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        if (DownloadInfoController.getDownloadInfos().contains(info)) {
            int index = DownloadInfoController.getDownloadInfos().indexOf(info);
            DownloadInfo temp = DownloadInfoController.getDownloadInfos().get(index);
            // Keeps the first save's expiry, so repeated saves do not push a record's one-day
            // lifetime forward.
            info.mExpireTime = temp.mExpireTime;
            DownloadInfoController.getDownloadInfos().remove(index);
        }
        DownloadInfoController.getDownloadInfos().add(info);
        DownloadInfoController.saveInfo(info);
    }
}
