package app.multipart;

import com.dalrario.kwik.publish.upload.exception.UserCancelledException;

import app.util.io.IoUtils;

import java.io.Closeable;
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

    public ProgressRequestBody(UploadProgressListener uploadProgressListener, Object obj, long j, long j2, MediaType d) {
        this.listener = uploadProgressListener;
        this.start = j;
        // end is exclusive: start 100 and length 50 give end 150, so contentLength() returns 50.
        this.end = j + j2;
        this.contentType = d;
        this.tag = obj;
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
        byte[] bArr = new byte[4096];
        InputStream openStream = openStream();
        try {
            // Bytes before start are skipped so that only the range from start to end is written.
            openStream.skip(this.start);
            int i = 0;
            int contentLength = (int) contentLength();
            // The listener returns true to cancel the upload.
            do {
                // Each read asks only for the bytes still owed. Once all are sent it asks for 0,
                // gets 0, and the loop ends.
                int read = openStream.read(bArr, 0, Math.min(bArr.length, contentLength - i));
                // End of stream also ends the write without error, even when fewer bytes than
                // contentLength were sent.
                if (read <= 0) {
                    return;
                }
                sink.write(bArr, 0, read);
                i += read;
            } while (this.listener == null || !this.listener.onProgress(i, contentLength, this.tag));
            throw new UserCancelledException();
        } finally {
            // Runs on normal end, on cancellation and on any error.
            IoUtils.closeQuietly((Closeable) openStream);
        }
    }
}
