/*
 * Makes a feed's sound the device's default ringtone. downloadAndSet gets the MP3 in one of two
 * ways: with an audio URL it downloads it through RingtoneSettingSource, and without one
 * prepareRingtone extracts it from the video. Both report a Boolean, and on true setRingtone
 * registers the file in MediaStore and sets it as the default ringtone. registerTask cancels the
 * work of every other feed, and pendingFeed marks the latest request so that stale results become
 * cancel events and stale progress is dropped. Each event reaches the per-feed task listener first
 * and then each global listener, posted to the UI thread.
 */
package app.ringtone;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import download.manager.DownloadManager;
import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.common.PermissionChecker;
import app.common.MusicClipManager;
import app.feed.user.FeedUtils;
import app.network2.SchedulerPools;
import app.util.HandlerUtils;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class RingtoneSettingManager {

    public Map<String, SettingTask> tasks = new HashMap<>();

    public List<Listener> listeners = new ArrayList<>();

    /**
     * Holds the feed of the most recent downloadAndSet call. setRingtone and notifyProgress
     * compare against it to spot results from an older request.
     */
    public Feed pendingFeed;

    public RingtoneSettingManager() {

    }

    public static RingtoneSettingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Fires onComplete right after the pipeline starts, without waiting for the ringtone to be
     * set; onSuccess or onError comes later. With no activity, denied permission or a permission
     * error, no event is sent.
     */
    public void downloadWithPermission(final Feed feed, final Listener listener) {
        final BaseActivity activity = AppContext.getCurrentActivity();
        if (activity == null) {
            return;
        }
        PermissionChecker.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                downloadAndSet(feed, listener);
                notifyComplete(feed);
            }
        }, Functions.emptyConsumer());
    }

    public void downloadAndSet(final Feed feed, final Listener listener) {
        if (feed == null || feed.mPhoto == null || feed.mPhoto.mUgcSound == null) {
            return;
        }
        final String url = FeedUtils.getAudioUrl(feed);
        // Registration runs before pendingFeed changes, and it cancels the other feeds' tasks,
        // including an earlier request still in progress.
        registerTask(feed, listener);
        pendingFeed = feed;

        // The same title names the downloaded file and, below, the path passed to setRingtone, so
        // both are getRingtonePath of this title.
        final String audioName = RingtoneUtils.getSoundTitleWithId(feed.mPhoto.mUgcSound);
        (TextUtils.isEmpty(url) ? prepareRingtone(feed) : createDownloadSource(feed, url, audioName))
                .observeOn(SchedulerPools.ASYNC_SCHEDULER)
                .subscribe(success -> {
                    // Runs on the async scheduler because of observeOn, so setRingtone's content
                    // resolver work happens there. False, from a failed download, a failed clip or
                    // no network, becomes notifyError.
                    if (success) {
                        Log.i("RingtoneSettingManager", "on-observer-complete: ");
                        setRingtone(feed, RingtoneUtils.getRingtonePath(
                                RingtoneUtils.getSoundTitleWithId(feed.mPhoto.mUgcSound)),
                                RingtoneUtils.getSoundTitleWithId(feed.mPhoto.mUgcSound));
                    } else {
                        notifyError(feed);
                    }
                });
    }

    /**
     * If a newer request has replaced pendingFeed, this result is reported as a cancel and the
     * file is not registered. The comparison relies on Feed's equals.
     */
    public void setRingtone(Feed feed, String filePath, String name) {
        if (!Objects.equals(feed, pendingFeed)) {
            notifyCancel(feed);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            File file = new File(filePath);
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            // File.length returns 0 for a file that does not exist, so such a row would carry a
            // zero size.
            values.put(MediaStore.MediaColumns.SIZE, file.length());

            //设置为铃声
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // getContentUriForPath picks the internal or external audio table from the path. The
            // query, update, delete and insert below all use that table.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

            ContextWrapper context = AppContext.getApplication();
            Cursor cursor = context.getContentResolver().query(uri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
            Uri newUri;
            // For an existing row with this path, the first column of the row is parsed as the
            // numeric id appended to the table URI. A value that is not a number throws and ends
            // in notifyError.
            boolean isUpdate = cursor.moveToFirst() && cursor.getCount() > 0;
            String id = isUpdate ? cursor.getString(0) : null;
            cursor.close();
            if (isUpdate) {
                context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{filePath});
                newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
            } else {
                // With no matching row, the delete by the same path runs before the insert. The
                // URI returned by insert becomes the default ringtone.
                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{filePath});
                newUri = context.getContentResolver().insert(uri, values);
            }
            // Any exception from the content resolver or from this call is caught below and
            // reported as an error instead of success.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            ToastUtil.normal(R.string.change_ringtone_success);
            notifySuccess(feed);

        } catch (Exception e) {
            e.printStackTrace();
            notifyError(feed);
        }
    }

    /**
     * Error leaves the task registered, while success and cancel remove it.
     */
    public void notifyError(Feed feed) {
        HandlerUtils.runOnUiThread(() -> {
            SettingTask t = tasks.get(FeedUtils.getPhotoId(feed));
            if (t != null) {
                t.listener.onError(feed);
            }
            for (Listener l : listeners) {
                l.onError(feed);
            }
        });
    }

    public void notifyCancel(Feed feed) {
        HandlerUtils.runOnUiThread(() -> {
            SettingTask t = tasks.get(FeedUtils.getPhotoId(feed));
            if (t != null) {
                t.listener.onCancel(feed);
            }
            removeTask(feed);
            for (Listener l : listeners) {
                l.onCancel(feed);
            }
        });
    }

    /**
     * In this class it is called only from downloadWithPermission, when permission is granted.
     */
    public void notifyComplete(Feed feed) {
        HandlerUtils.runOnUiThread(() -> {
            SettingTask t = tasks.get(FeedUtils.getPhotoId(feed));
            if (t != null) {
                t.listener.onComplete(feed);
            }
            for (Listener l : listeners) {
                l.onComplete(feed);
            }
        });
    }

    public void notifySuccess(Feed feed) {
        HandlerUtils.runOnUiThread(() -> {
            SettingTask t = tasks.get(FeedUtils.getPhotoId(feed));
            if (t != null) {
                t.listener.onSuccess(feed);
            }
            removeTask(feed);
            for (Listener l : listeners) {
                l.onSuccess(feed);
            }
        });
    }

    public void removeTask(Feed feed) {
        tasks.remove(FeedUtils.getPhotoId(feed));
    }

    public Observable<Boolean> createDownloadSource(Feed feed, String url, String audioFileName) {
        return Observable.create(new RingtoneSettingSource(this,
                audioFileName, url, feed));
    }

    public void registerTask(Feed feed, Listener listener) {
        // Runs even when listener is null, so any request cancels the work of every other feed.
        cancelOtherTasks(feed);
        if (listener != null) {
            tasks.put(FeedUtils.getPhotoId(feed), new SettingTask(feed, listener));
        }
    }

    /**
     * Static entry point that RingtoneSettingSource uses to store the id it gets from
     * DownloadManager.
     */
    public static void bindDownloadId(RingtoneSettingManager manager, Feed feed, int id) {
        manager.setDownloadId(feed, id);
    }

    public void setDownloadId(Feed feed, int id) {
        SettingTask task = tasks.get(FeedUtils.getPhotoId(feed));
        if (task != null) {
            task.downloadId = id;
        }
    }

    /**
     * Handles each feed other than the current one. An extraction is cancelled through
     * MusicClipManager. For a download, if RingtoneDownloadManager reports the same id for that
     * feed, only a cancel event is sent and the download is left running; otherwise the download
     * is deleted from DownloadManager.
     */
    public void cancelOtherTasks(Feed feed) {
        for (Map.Entry<String, SettingTask> entry : tasks.entrySet()) {
            if (!Objects.equals(FeedUtils.getPhotoId(feed), entry.getKey())) {
                if (TextUtils.isEmpty(FeedUtils.getAudioUrl(entry.getValue().feed))) {
                    MusicClipManager.cancelClip(RingtoneUtils.buildUgcMusic(entry.getValue().feed));
                } else {
                    if (RingtoneDownloadManager.getInstance().getDownloadId(entry.getValue().feed) == entry.getValue().downloadId) {
                        notifyCancel(entry.getValue().feed);
                    } else {
                        DownloadManager.getInstance().deleteTask(entry.getValue().downloadId);
                    }
                }
            }
        }
    }

    /**
     * Emits true at once when the MP3 already exists. It emits false when offline, after
     * isNetworkAvailable's toast, and otherwise starts a clip fetch whose listener emits later.
     * subscribeOn moves this check onto the async scheduler pool.
     */
    public Observable<Boolean> prepareRingtone(Feed feed) {
        return Observable.<Boolean>create(emitter -> {
            RingtoneUtils.buildUgcMusic(feed);
            String path = RingtoneUtils.getRingtonePath(
                    RingtoneUtils.getSoundTitleWithId(feed.mPhoto.mUgcSound));
            if (!RingtoneUtils.fileExists(path)) {
                if (RingtoneUtils.isNetworkAvailable()) {
                    MusicClipManager.fetchClip(RingtoneUtils.buildUgcMusic(feed),
                            new RingtoneSettingExtractListener(this, path, emitter, feed));
                } else {
                    emitter.onNext(false);
                }
            } else {
                emitter.onNext(true);
            }
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyProgress(Feed feed, float progress) {
        // Uses reference comparison: progress for any feed object other than the pending one is
        // discarded, while setRingtone compares with equals.
        if (feed != pendingFeed) {
            return;
        }
        HandlerUtils.runOnUiThread(() -> {
            SettingTask t = tasks.get(FeedUtils.getPhotoId(feed));
            if (t != null) {
                t.listener.onProgress(feed, progress);
            }
            for (Listener l : listeners) {
                l.onProgress(feed, progress);
            }
        });
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * onComplete fires when a permission-granted request starts, and onSuccess only after the
     * ringtone has been set. onCancel fires when a newer request supersedes this one or its work
     * is cancelled.
     */
    public interface Listener {

        void onProgress(Feed feed, float progress);

        void onCancel(Feed feed);

        void onSuccess(Feed feed);

        void onError(Feed feed);

        void onComplete(Feed feed);
    }

    /**
     * downloadId stays 0 until RingtoneSettingSource binds an id, so an extraction task keeps 0.
     */
    private static class SettingTask {
        public Feed feed;
        public Listener listener;
        public int downloadId;

        public SettingTask(Feed feed, Listener listener) {
            this.feed = feed;
            this.listener = listener;
        }
    }

    private static final class SingletonHolder {
        public static final RingtoneSettingManager INSTANCE = new RingtoneSettingManager();
    }
}
