package app.common;

import android.content.Context;
import android.net.Uri;

import app.util.file.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a file, or the content behind a uri, off the main thread and emits the target path.
 */
public final class FileCopier {

    /**
     * A null {@code sourceUri} reads {@code source}; a negative {@code maxBytes} means no limit,
     * otherwise a larger source fails the copy.
     */
    public static Observable<String> copyAsync(Context context, File source, File target, Uri sourceUri, long maxBytes) {
        return Observable.fromCallable(() -> {
            if (maxBytes >= 0 && sourceUri == null && source.length() > maxBytes) {
                throw new IOException("file too large: " + source.length());
            }
            try (InputStream in = sourceUri == null
                    ? new FileInputStream(source) : context.getContentResolver().openInputStream(sourceUri)) {
                if (in == null || !FileUtils2.copy(in, target)) {
                    throw new IOException("cannot copy to " + target);
                }
            }
            long copied = target.length();
            if (maxBytes >= 0 && sourceUri != null && copied > maxBytes) {
                target.delete();
                throw new IOException("file too large: " + copied);
            }
            return target.getAbsolutePath();
        }).subscribeOn(Schedulers.io());
    }
}
