/*
 * Reports a RingtoneDownloadManager sound download. Errors become notifyFailure, success becomes
 * notifySuccess followed by an asynchronous media scan of the saved path, and byte counts become a
 * progress fraction. Each callback first runs the LowStorageListener base handling.
 */
package app.ringtone;

import com.dalrario.kwik.model.Feed;

import app.download.notify.LowStorageListener;
import app.common.MediaUtils;
import download.manager.DownloadTask;

import java.io.IOException;

public class SoundDownloadListener extends LowStorageListener {

    public final RingtoneDownloadManager manager;
    public final Feed feed;
    public final String savePath;

    public SoundDownloadListener(RingtoneDownloadManager manager, Feed feed, String path) {
        this.manager = manager;
        this.feed = feed;
        this.savePath = path;

    }

    @Override
    public void onError(DownloadTask t, Throwable e) {
        super.onError(t, e);
        manager.notifyFailure(feed);
    }

    @Override
    public void onSuccess(DownloadTask task) throws IOException {
        super.onSuccess(task);
        manager.notifySuccess(feed);
        MediaUtils.scanAudioAsync(savePath);

    }

    @Override
    public void onProgress(DownloadTask t, int soFarBytes, int totalBytes) {
        super.onProgress(t, soFarBytes, totalBytes);
        // 300 of 1200 bytes gives 0.25. The cast makes this float division, since integer division
        // would give 0.
        float progress = soFarBytes / (float) totalBytes;
        manager.notifyProgress(feed, progress);
    }


}
