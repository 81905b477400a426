package app.common;

import android.content.Context;

import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file off the main thread and reports the copy's path on the main thread.
 */
public final class FileCopier {

    public interface ProgressListener {
        void onProgress(long copied, long total);
    }

    /**
     * The listener may be null; a buffer size of 0 or less means 8 KB. The target's folders are
     * created, and a failed copy ends the stream with its error.
     */
    public static Observable<String> copyAsync(Context context, File src, File dst, ProgressListener listener, int bufferSize) {
        return Observable.fromCallable(() -> {
            copy(src, dst, listener, bufferSize > 0 ? bufferSize : 8192);
            return dst.getAbsolutePath();
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    private static void copy(File src, File dst, ProgressListener listener, int bufferSize) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = src.length();
        long copied = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                copied += n;
                if (listener != null) {
                    listener.onProgress(copied, total);
                }
            }
        }
    }
}
