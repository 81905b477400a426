/*
 * Streams a file as an OkHttp request body and reports upload progress as a percentage. The length
 * comes from the file and the content type from the constructor. writeTo copies the file to the
 * sink in chunks of up to 2048 bytes and calls the progress callback once per chunk.
 */
package app.chat.support;

import com.kwai.imsdk.internal.UploadManager;

import java.io.File;

public final class FileRequestBody extends okhttp3.RequestBody {

    public final okhttp3.MediaType mediaType;
    public final File file;
    public final UploadManager.ProgressUploadCallback progressListener;

    public FileRequestBody(okhttp3.MediaType mediaType, File file, UploadManager.ProgressUploadCallback progressListener) {
        this.mediaType = mediaType;
        this.file = file;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public okhttp3.MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(okio.BufferedSink sink) {
        try (okio.Source source = okio.Okio.source(file)) {

            long total = 0;
            long read;
            okio.Buffer buffer = new okio.Buffer();
            long size = contentLength();
            // 每次读取 2048 字节并回调上传进度（百分比）
            while ((read = source.read(buffer, 2048L)) != -1) {
                sink.write(buffer, read);
                total += read;
                // For a 5000-byte file the callbacks receive about 40.96, 81.92 and 100.
                float uploadProgress = total * 100.0f / size;
                progressListener.onProgress(uploadProgress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
