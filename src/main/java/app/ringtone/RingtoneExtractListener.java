/*
 * Receives the result of extracting a feed's sound from its video and reports it through
 * RingtoneDownloadManager. The cached clip is copied to the ringtone save path, then success is
 * posted and a media scan of the saved file is started. A failed clip, or any exception from the
 * copy, is reported as failure, and progress is passed through unchanged.
 */
package app.ringtone;

import android.util.Log;

import com.dalrario.kwik.model.Feed;

import app.common.ClipCallbacks;
import app.common.MediaUtils;
import app.common.MusicClipManager;
import app.util.file.FileUtils2;

import java.io.File;

public class RingtoneExtractListener implements MusicClipManager.ClipCallback {

    public final RingtoneDownloadManager manager;
    public final String savePath;
    public final Feed feed;

    public RingtoneExtractListener(RingtoneDownloadManager manager, String path, Feed feed) {
        this.manager = manager;
        this.savePath = path;
        this.feed = feed;
    }

    @Override
    public void onClipReady(File cache) {
        // A null cache file produces no callback, so the listeners hear neither success nor
        // failure.
        if (cache != null) {
            Log.i("RingtoneDownloadManager", "extract onSuccess: --" + cache.toString());
            final File file = new File(savePath);
            try {
                FileUtils2.copyFile(cache, file);
                manager.notifySuccess(feed);
                MediaUtils.scanAudioAsync(savePath);
            } catch (Exception e) {
                e.printStackTrace();
                manager.notifyFailure(feed);
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        manager.notifyProgress(feed, progress);
    }

    @Override
    public void onClipFailed() {
        manager.notifyFailure(feed);
    }

    @Override
    public void onCancel() {
        ClipCallbacks.notifyClipStart(this);
    }

}
