/*
 * Base for upload bodies that send length bytes starting at offset start of a stream from
 * openStream. The bytes go out in 4096-byte chunks, and the listener is called after each chunk
 * with the bytes sent so far, the total and the tag.
 */
package app.multipart;

import com.dalrario.kwik.publish.upload.exception.UserCancelledException;

import app.util.io.IoUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public abstract class ProgressRequestBody extends RequestBody {
    public long start;
    public long end;
    public final UploadProgressListener listener;
    public MediaType contentType;
    public Object tag;

    public ProgressRequestBody(UploadProgressListener uploadProgressListener, Object tag, long start, long length, MediaType contentType) {
        this.listener = uploadProgressListener;
        this.start = start;
        // end is exclusive, so contentLength is the requested length.
        this.end = start + length;
        this.contentType = contentType;
        this.tag = tag;
    }

    public abstract InputStream openStream() throws FileNotFoundException;

    @Override
    public long contentLength() {
        return this.end - this.start;
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buffer = new byte[4096];
        InputStream openStream = openStream();
        try {
            openStream.skip(this.start);
            int sent = 0;
            int contentLength = (int) contentLength();
            // The listener returns true to cancel the upload.
            do {
                // Reads never pass the remaining count; once all bytes are sent the requested
                // length is zero, read returns 0 and the write ends. For 10000 bytes this gives
                // chunks of 4096, 4096 and 1808, then a zero-length read.
                int read = openStream.read(buffer, 0, Math.min(buffer.length, contentLength - sent));
                // A stream that runs out early ends the write without error.
                if (read <= 0) {
                    return;
                }
                sink.write(buffer, 0, read);
                sent += read;
            } while (this.listener == null || !this.listener.onProgress(sent, contentLength, this.tag));
            throw new UserCancelledException();
        } finally {
            IoUtils.closeQuietly(openStream);
        }
    }
}
