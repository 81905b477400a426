/*
 * Holds one publish request: an id, a tag, a stage number starting at 1, the encode result
 * parameters and the upload source, and checks that the last two refer to the same file.
 */
package app.publish.pipeline;

import android.text.TextUtils;

import app.export.PublishParams;
import app.upload.media.UploadParams;

import java.util.concurrent.atomic.AtomicLong;

public class PublishTask2 {
    /**
     * Seeded with the wall-clock time when the class loads. Each new task takes the current value
     * and advances it atomically, so tasks built on different threads get distinct ids.
     */
    public static final AtomicLong idSequence = new AtomicLong(System.currentTimeMillis());
    public final long id;
    public final String tag;
    public int stage = 1;
    public PublishParams encodeResult;
    public UploadParams uploadSource;

    public PublishTask2(String tag, PublishParams params, UploadParams uploadSource) {
        this(tag, params, uploadSource, idSequence.getAndIncrement());
    }

    /**
     * Keeps a given id, so a request stored for a later retry comes back as the same task.
     */
    public PublishTask2(String tag, PublishParams params, UploadParams uploadSource, long id) {
        this.id = id;
        // A mismatch throws only when both parts are present. TextUtils.equals treats two null
        // paths as equal.
        if (params != null && uploadSource != null &&
                !TextUtils.equals(params.sourceTitle, uploadSource.mFilePath)) {
            throw new IllegalArgumentException("encode target file and upload source file should be the same.");
        }
        this.encodeResult = params;
        this.uploadSource = uploadSource;
        this.tag = tag;
    }
}
