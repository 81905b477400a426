/*
 * Tracks uploads for chat messages: a shared singleton holds per-message progress keyed by
 * MessageHelper.buildMessageKey, and a static map holds each started upload's Cancellable weakly
 * by path. uploadFile checks the URI, then picks one of two upload routes by file size;
 * checkFileSize enforces a hard upper limit before messages are stored.
 */
package com.kwai.imsdk.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import app.message.client.MessageSdkClient;
import app.chat.support.MessageHelper;
import app.chat.support.UploadApi;
import app.chat.support.UploadHelper;
import f.l.i.message.ChatMessage;

import io.reactivex.functions.Cancellable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UploadManager {

    public static final UploadManager INSTANCE = new UploadManager();
    /**
     * Keyed by the upload path string, so a second upload of the same path replaces the earlier
     * entry; weak references let finished tasks be collected.
     */
    public static final Map<String, WeakReference<Cancellable>> pendingTasks = new HashMap<>();
    public final Map<String, Float> progressMap = new HashMap<>();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public static long getLargeFileThreshold() {
        int threshold = MessageSdkClient.getConfig().largeFileThreshold;
        // A configured value of zero or less falls back to 10 MiB, which is 10,485,760 bytes.
        return threshold > 0 ? threshold : 1024 * 1024 * 10;
    }

    public void removeProgress(ChatMessage msg) {
        String key = MessageHelper.buildMessageKey(msg);
        if (progressMap.containsKey(key)) {
            progressMap.remove(key);
        }
    }

    public void updateProgress(ChatMessage msg, float progress) {
        String key = MessageHelper.buildMessageKey(msg);
        progressMap.put(key, progress);
    }

    public boolean hasProgress(ChatMessage msg) {
        String key = MessageHelper.buildMessageKey(msg);
        return progressMap.containsKey(key);
    }

    public static void checkFileSize(File file) {
        // A null or missing file passes without error; only an existing file over the limit
        // throws.
        if (file != null && file.exists() && file.length() > FileSizeExceedException.MAX_FILE_SIZE) {
            throw new FileSizeExceedException(FileSizeExceedException.MAX_FILE_SIZE);
        }
    }

    public static void uploadFile(String target, int subBiz, String path, final ProgressUploadCallback compatCallback) {
        Uri uri = Uri.parse(path);
        // && binds tighter than ||, so a URI fails when it has a scheme without "file" in it, or
        // when its path is empty. A bare path with no scheme passes.
        if (uri.getScheme() != null && !uri.getScheme().contains("file") || TextUtils.isEmpty(uri.getPath())) {
            compatCallback.onFailure(-100);
            return;
        }
        File file = new File(uri.getPath());

        // Files over the threshold use UploadApi.startUpload, and the rest use UploadHelper. A
        // missing file takes the second route because exists() is false.
        if (file.exists() && file.length() > getLargeFileThreshold()) {
            MyLog.d("UploadManager", "pengding task putted." + path);
            pendingTasks.put(path, new WeakReference<>(UploadApi.startUpload(target, subBiz, path, compatCallback)));
        } else {
            pendingTasks.put(path, new WeakReference<>(UploadHelper.uploadFile(target, subBiz, path, compatCallback)));
        }
    }

    public static void cancelPendingTask(String path) {
        MyLog.d("UploadManager", "pengding task cleaned." + path);
        // Only drops the map entry; the stored Cancellable is not invoked.
        pendingTasks.remove(path);
    }

    public static interface UploadCallback<T> {

        void onFailure(int code);

        void onSuccess(T result);
    }

    public static interface ProgressUploadCallback extends UploadCallback<String> {

        void onStart();

        void onProgress(float progress);
    }

    private static class FileSizeExceedException extends IllegalArgumentException {

        /**
         * Computed as 4 * 1024 * 1024, still an int at 4,194,304, then multiplied by 1024L as a
         * long to give 4,294,967,296 bytes.
         */
        static final long MAX_FILE_SIZE = 2 * 2 * 1024 * 1024 * 1024L;

        public FileSizeExceedException(long maxSize) {
            super(String.format("file bytes too much, limit=%s", maxSize));
        }
    }
}
