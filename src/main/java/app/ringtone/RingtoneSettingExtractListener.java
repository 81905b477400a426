/*
 * Feeds a clip extraction into the Observable built by RingtoneSettingManager.prepareRingtone. A
 * successful copy of the cached clip to the save path emits true, and a failed clip or copy emits
 * false; downloadAndSet turns these into setRingtone or notifyError. Cancellation emits nothing
 * and goes straight to the manager's notifyCancel. Progress goes to notifyProgress, which drops it
 * unless this feed is still the pending one.
 */
package app.ringtone;

import android.util.Log;

import com.dalrario.kwik.model.Feed;

import app.common.MusicClipManager;
import app.util.file.FileUtils2;

import java.io.File;

public class RingtoneSettingExtractListener implements MusicClipManager.ClipCallback {

    public final RingtoneSettingManager manager;
    public final String savePath;
    public final io.reactivex.ObservableEmitter emitter;
    public final Feed feed;

    public RingtoneSettingExtractListener(RingtoneSettingManager manager, String savePath, io.reactivex.ObservableEmitter emitter, Feed feed) {
        this.manager = manager;
        this.savePath = savePath;
        this.emitter = emitter;
        this.feed = feed;
    }

    @Override
    public void onClipReady(File cache) {
        Log.i("RingtoneSettingManager", "extract onSuccess: --" + cache.toString());
        final File file = new File(savePath);
        try {
            FileUtils2.copyFile(cache, file);
            Log.i("RingtoneSettingManager", "copyFile onSuccess: --" + file.toString());
            emitter.onNext(true);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onNext(false);
        }
    }

    @Override
    public void onCancel() {
        manager.notifyCancel(feed);
    }

    @Override
    public void onProgress(float progress) {
        manager.notifyProgress(feed, progress);
    }

    @Override
    public void onClipFailed() {
        Log.i("RingtoneSettingManager", " clipAudio--fail");
        emitter.onNext(false);
    }

}
