/*
 * Saves a feed's sound as a local MP3 and reports the outcome to listeners. When the feed has an
 * audio URL, download fetches it through DownloadManager; when it has none, the sound is extracted
 * from the video through MusicClipManager. In both cases an existing file at the target path goes
 * straight to success. The download and extract listener classes call back into notifyProgress,
 * notifySuccess and notifyFailure, which post to the UI thread and tell the per-feed task listener
 * first, then each global listener. Tasks are keyed by photo id, success removes a task, and
 * failure and progress leave it in place.
 */
package app.ringtone;

import android.Manifest;
import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import download.manager.DownloadManager;
import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.common.PermissionChecker;
import app.common.MusicClipManager;
import app.feed.user.FeedUtils;
import app.util.HandlerUtils;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RingtoneDownloadManager {

    /**
     * Holds one task per photo id. Registering the same photo again replaces the earlier listener
     * and drops any stored download id.
     */
    public Map<String, DownloadTask> tasks = new HashMap<>();

    /**
     * Global listeners receive every event for every feed, in addition to the per-feed task
     * listener.
     */
    public List<Listener> listeners = new ArrayList<>();

    public RingtoneDownloadManager() {

    }

    public static RingtoneDownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Starts download only if external-storage write permission is granted. With no live activity,
     * or on denial, no listener hears anything, and permission errors go to the empty consumer.
     */
    public void downloadWithPermission(Feed feed, Listener listener) {
        final BaseActivity activity = AppContext.getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PermissionChecker.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                download(feed, listener);
            }
        }, Functions.emptyConsumer());
    }

    /**
     * Needs a feed with a photo and a UGC sound; otherwise it returns without any callback.
     */
    public void download(final Feed feed, Listener listener) {
        if (feed == null || feed.mPhoto == null || feed.mPhoto.mUgcSound == null) {
            return;
        }
        final String url = FeedUtils.getAudioUrl(feed);
        // onStart reaches the feed's own listener only if registerTask below has run by the time
        // the posted NotifyStartTask executes.
        notifyStart(feed);
        registerTask(feed, listener);
        if (TextUtils.isEmpty(url)) {
            extractAudio(feed);
        } else {
            startDownload(feed, url, RingtoneUtils.getSoundTitleWithId(feed.mPhoto.mUgcSound));
        }
    }

    /**
     * A null listener registers nothing, so that feed's events go only to global listeners and
     * setDownloadId has no effect for it.
     */
    public void registerTask(Feed feed, Listener listener) {
        if (listener != null) {
            tasks.put(FeedUtils.getPhotoId(feed), new DownloadTask(feed, listener));
        }
    }

    public void notifyStart(Feed feed) {
        HandlerUtils.runOnUiThread(new NotifyStartTask(this, feed));
    }

    public void notifyFailure(Feed feed) {
        HandlerUtils.runOnUiThread(() -> {
            DownloadTask task = tasks.get(FeedUtils.getPhotoId(feed));
            if (task != null) {
                task.listener.onError(feed);
            }
            for (Listener l : listeners) {
                l.onError(feed);
            }
        });
    }

    public void notifySuccess(Feed feed) {
        HandlerUtils.runOnUiThread(() -> {
            DownloadTask task = tasks.get(FeedUtils.getPhotoId(feed));
            if (task != null) {
                task.listener.onComplete(feed);
            }
            // The task is dropped after its own listener is told but before the global listeners
            // run, so getDownloadId for this feed then returns -1.
            removeTask(feed);
            for (Listener l : listeners) {
                l.onComplete(feed);
            }
        });
    }

    public void removeTask(Feed feed) {
        tasks.remove(FeedUtils.getPhotoId(feed));
    }


    /**
     * Uses the same title-with-id name as startDownload, so both paths write one file per sound.
     * When that file already exists, no clip is fetched and no network check is made. The save
     * toast appears both when fetching and when the file already exists.
     */
    public void extractAudio(final Feed feed) {
        RingtoneUtils.buildUgcMusic(feed);
        String savePath = RingtoneUtils.getRingtonePath(RingtoneUtils.getSoundTitleWithId(feed.mPhoto.mUgcSound));
        if (!RingtoneUtils.fileExists(savePath)) {
            if (RingtoneUtils.isNetworkAvailable()) {
                ToastUtil.normal(R.string.save_ringtone);
                MusicClipManager.fetchClip(RingtoneUtils.buildUgcMusic(feed),
                        new RingtoneExtractListener(this, savePath, feed));
            } else {
                // isNetworkAvailable has already shown the network error toast before this failure
                // is posted.
                notifyFailure(feed);
            }
        } else {
            notifySuccess(feed);
            ToastUtil.normal(R.string.save_ringtone);
        }

    }

    /**
     * buildDownloadRequest writes to the same directory and cleaned file name that getRingtonePath
     * returns, so this fileExists check matches the download's output.
     */
    public void startDownload(final Feed feed, final String url, String name) {
        String path = RingtoneUtils.getRingtonePath(name);
        if (!RingtoneUtils.fileExists(path)) {
            if (RingtoneUtils.isNetworkAvailable()) {
                ToastUtil.normal(R.string.save_ringtone);
                int id = DownloadManager.getInstance().addTask(RingtoneUtils.buildDownloadRequest(url, name),
                        new SoundDownloadListener(this, feed, path));
                // The id is stored on the feed's task so that getDownloadId can expose it to
                // RingtoneSettingManager.cancelOtherTasks.
                setDownloadId(feed, id);
            } else {
                notifyFailure(feed);
            }
        } else {
            notifySuccess(feed);
            ToastUtil.normal(R.string.save_ringtone);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setDownloadId(Feed feed, int id) {
        DownloadTask task = tasks.get(FeedUtils.getPhotoId(feed));
        if (task != null) {
            task.downloadId = id;
        }
    }

    public void notifyProgress(Feed feed, float progress) {
        HandlerUtils.runOnUiThread(() -> {
            DownloadTask task = tasks.get(FeedUtils.getPhotoId(feed));
            if (task != null) {
                task.listener.onProgress(feed, progress);
            }
            for (Listener l : listeners) {
                l.onProgress(feed, progress);
            }
        });
    }

    /**
     * Returns -1 when the feed has no task. A task whose download id was never set reports 0.
     */
    public int getDownloadId(Feed feed) {
        DownloadTask task = tasks.get(FeedUtils.getPhotoId(feed));
        return task != null ? task.downloadId : -1;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public interface Listener {

        void onStart(Feed feed);

        void onComplete(Feed feed);

        void onProgress(Feed feed, float progress);

        void onError(Feed feed);
    }

    /**
     * downloadId stays 0 until setDownloadId runs, and in this class only startDownload calls it.
     */
    static class DownloadTask {
        public Feed feed;
        public Listener listener;
        public int downloadId;

        public DownloadTask(Feed feed, Listener listener) {
            this.feed = feed;
            this.listener = listener;
        }
    }

    /**
     * The holder class delays creating the instance until the first getInstance call, and JVM
     * class initialization creates it once.
     */
    private static final class SingletonHolder {
        public static final RingtoneDownloadManager INSTANCE = new RingtoneDownloadManager();
    }
}
