/*
 * Gson-serialised record that ties a download id to its task and an expiry time;
 * DownloadInfoController keeps one file per record and drops expired ones on load.
 */
package download.manager;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class DownloadInfo {

    /**
     * One day, which is 86,400,000 ms.
     */
    public static final long EXPIRE_DURATION = TimeUnit.DAYS.toMillis(1);

    @SerializedName(value = "downloadId")
    public int mDownloadId;

    @SerializedName(value = "downloadTask")
    public DownloadTask mDownloadTask;

    @SerializedName(value = "expireTime")
    public long mExpireTime;

    public DownloadInfo(final int downloadId, final DownloadTask downloadTask) {
        mDownloadId = downloadId;
        mDownloadTask = downloadTask;
        // Expiry is fixed here, but SaveDownloadInfoTask copies an earlier record's expiry over it
        // when the id is already listed.
        mExpireTime = System.currentTimeMillis() + EXPIRE_DURATION;
    }

    /**
     * Equality and hash use only the id, which lets list lookups in SaveDownloadInfoTask match a
     * new record to the stored one.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadInfo)) {
            return false;
        }
        return mDownloadId == ((DownloadInfo) o).mDownloadId;
    }

    @Override
    public int hashCode() {
        return mDownloadId;
    }
}
