/*
 * Turns a DownloadManager download into the Boolean emitted by RingtoneSettingSource's Observable.
 * Success emits true and error emits false, each after the LowStorageListener base handling.
 * Cancel emits nothing and reports a cancel through the setting manager, and progress is forwarded
 * as a fraction.
 */
package app.ringtone;

import android.util.Log;

import download.manager.DownloadTask;
import app.download.notify.LowStorageListener;

import java.io.IOException;

public class SettingDownloadListener extends LowStorageListener {

    /**
     * Holds the RingtoneSettingSource; manager.manager and manager.feed give the setting manager
     * and the feed being set.
     */
    public final RingtoneSettingSource manager;
    public final io.reactivex.ObservableEmitter emitter;

    public SettingDownloadListener(RingtoneSettingSource manager, io.reactivex.ObservableEmitter emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void onError(DownloadTask t, Throwable e) {
        super.onError(t, e);
        emitter.onNext(false);
    }

    @Override
    public void onSuccess(DownloadTask task) throws IOException {
        super.onSuccess(task);
        Log.i("RingtoneSettingManager", "on-download-complete: ");
        emitter.onNext(true);
    }

    @Override
    public void onCancel(DownloadTask t) {
        super.onCancel(t);
        manager.manager.notifyCancel(manager.feed);
    }

    @Override
    public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) {
        super.onProgress(task, soFarBytes, totalBytes);
        // 512 of 2048 bytes gives 0.25. A totalBytes of 0 gives a non-finite value, because float
        // division does not throw.
        float progress = soFarBytes / (float) totalBytes;
        manager.manager.notifyProgress(manager.feed, progress);
    }

}
