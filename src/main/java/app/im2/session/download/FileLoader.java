/*
 * Downloads a message's resource on the networking scheduler and reports progress, success or
 * failure through a LoadCallback. load returns a new task id and leaves the work to fetch. fetch
 * returns the file already at the resource's local path, or tries each url that ImManager gives.
 * It writes each download to a .part file and renames it onto the target only after the whole body
 * is read. deliver either posts each callback to the main looper or runs it on the networking
 * thread. With cacheUri, the file's uri is stored in UriCache for the message.
 */
package app.im2.session.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kwai.chat.components.mylogger.MyLog;

import app.chat.session.ImManager;
import app.chat.support.UploadSchedulers;
import app.chat.support.UriCache;
import app.uri.ResourceUri;
import f.l.i.message.ChatMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the file behind a message's ks:// resource uri into the IM file directory, trying the
 * resource's urls in turn; a file fetched before is handed back at once.
 */
public final class FileLoader {
    private static final FileLoader INSTANCE = new FileLoader();

    /**
     * Task ids come from incrementAndGet, so the first load gets 1.
     */
    public final AtomicInteger taskIds = new AtomicInteger();
    public final OkHttpClient client = new OkHttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileLoader getInstance() {
        return INSTANCE;
    }

    public abstract static class LoadCallback {
        public void onProgress(int taskId, int progress, int total) {
        }

        public void onSuccess(int taskId, String filePath) {
        }

        public void onFailure(int reason, String message) {
        }
    }

    /**
     * With cacheUri the local file's uri is kept for the message; with callbackOnMain the callback
     * runs on the main thread.
     */
    public int load(ChatMessage message, String resourceUri, boolean cacheUri, boolean callbackOnMain, LoadCallback callback) {
        int taskId = taskIds.incrementAndGet();
        // The id is returned without waiting for the download to finish.
        UploadSchedulers.networkingScheduler.scheduleDirect(() -> {
            try {
                File file = fetch(new ResourceUri(resourceUri), taskId, callbackOnMain, callback);
                if (cacheUri) {
                    UriCache.getInstance().putUri(message, Uri.fromFile(file));
                }
                deliver(callbackOnMain, () -> callback.onSuccess(taskId, file.getAbsolutePath()));
            } catch (IOException | IllegalArgumentException e) {
                MyLog.e(e);
                // Every failure reports reason -1 with the exception's message. callback must not
                // be null, because every path calls it.
                deliver(callbackOnMain, () -> callback.onFailure(-1, e.getMessage()));
            }
        });
        return taskId;
    }

    public File fetch(ResourceUri uri, int taskId, boolean callbackOnMain, LoadCallback callback) throws IOException {
        File target = ImManager.getDefaultInstance().getResourceFile(uri);
        if (target.exists()) {
            return target;
        }
        List<String> urls = ImManager.getDefaultInstance().getResourceUrls(uri);
        // This error is thrown as is only when the url list is empty. Each failed url replaces it,
        // so load sees the last url's error.
        IOException failure = new IOException("no url for " + uri.getKey());
        for (String url : urls) {
            // Each of these falls through to the next url: a malformed url
            // (IllegalArgumentException from the builder), a non-2xx reply, a directory that
            // cannot be made, or a failed rename.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    failure = new IOException("HTTP " + response.code() + " for " + url);
                    continue;
                }
                // contentLength is -1 when the server sends no length, and that -1 reaches
                // onProgress as the total.
                long total = response.body().contentLength();
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                File partial = new File(target.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Progress is the number of bytes written so far. A 20000-byte body read
                        // in 8192-byte chunks reports 8192, 16384, then 20000.
                        int progress = (int) done;
                        deliver(callbackOnMain, () -> callback.onProgress(taskId, progress, (int) total));
                    }
                }
                // Because the rename happens only after a full read, a half-written file never
                // passes the exists check on a later call.
                if (!partial.renameTo(target)) {
                    throw new IOException("cannot move " + partial);
                }
                return target;
            } catch (IOException | IllegalArgumentException e) {
                failure = new IOException(e);
            }
        }
        throw failure;
    }

    public void deliver(boolean onMain, Runnable task) {
        if (onMain) {
            mainHandler.post(task);
        } else {
            task.run();
        }
    }
}
