/*
 * Produces the Boolean that downloadAndSet waits for when the feed has an audio URL. It emits true
 * at once if the MP3 is already saved and false when offline; otherwise it adds a DownloadManager
 * task whose SettingDownloadListener emits later. The download id is bound to the feed's setting
 * task so cancelOtherTasks can delete the download. createDownloadSource adds no subscribeOn, so
 * this runs on the subscribing thread.
 */
package app.ringtone;

import com.dalrario.kwik.model.Feed;

import download.manager.DownloadManager;

public class RingtoneSettingSource implements io.reactivex.ObservableOnSubscribe<Boolean> {

    public final RingtoneSettingManager manager;
    public final String fileName;
    public final String url;
    public final Feed feed;

    public RingtoneSettingSource(RingtoneSettingManager manager, String fileName, String url, Feed feed) {
        this.manager = manager;
        this.fileName = fileName;
        this.url = url;
        this.feed = feed;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        String path = RingtoneUtils.getRingtonePath(fileName);
        if (!RingtoneUtils.fileExists(path)) {
            if (RingtoneUtils.isNetworkAvailable()) {
                int id = DownloadManager.getInstance().addTask(RingtoneUtils.buildDownloadRequest(url, fileName),
                        new SettingDownloadListener(this, emitter));
                RingtoneSettingManager.bindDownloadId(manager, feed, id);
            } else {
                emitter.onNext(false);
            }
        } else {
            emitter.onNext(true);
        }
    }

}
