/*
 * Streams a file as an OkHttp request body, copying it in chunks. After each chunk it either
 * reports progress to the upload task or throttles through the configured speed limit. The
 * declared length is the file's size at the moment contentLength is called.
 */
package app.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Source;

import app.logger.upload.LogFileManager;
import app.logger.upload.UploadTaskBase;
import app.logging.ErrorLogger;

public final class RequestBodyWithProgress extends RequestBody {

    public final MediaType contentType;
    public final File file;
    public final UploadTaskBase listener;

    public RequestBodyWithProgress(MediaType contentType, File file, UploadTaskBase listener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        try (Source source = okio.Okio.source(file)) {
            okio.Buffer sinkBuffer = new okio.Buffer();
            long total = contentLength();
            long uploaded = 0;
            long read;

            // Each read moves up to 2048 bytes into the buffer, and write drains exactly that
            // many, so the buffer never holds more than one chunk; for a 5000-byte file read in
            // full chunks, progress goes 2048, 4096, then 5000 of 5000.
            while ((read = source.read(sinkBuffer, /*byteCount*/2048)) != -1) {
                sink.write(sinkBuffer, read);
                uploaded += read;
                // with a speed limit configured it is applied instead of reporting progress
                if (LogFileManager.getInstance().getSpeedLimitConfig() == null) {
                    if (listener != null) listener.reportProgress(total, uploaded);
                } else {
                    LogFileManager.getInstance().getSpeedLimitConfig().getSpeedLimit().throttle();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Non-IO exceptions, including runtime ones from the throttle or the listener, are
            // logged and then wrapped, so the method only throws IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
}
