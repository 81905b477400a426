/*
 * Copies a response body fully into memory and closes the original, so the copy reports its exact
 * byte count as length and keeps the original's media type.
 */
package app.multipart;

import app.util.io.IoUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class BufferedResponseBody extends ResponseBody {
    public MediaType contentType;
    public long contentLength;
    public BufferedSource source;

    public BufferedResponseBody(ResponseBody p) throws IOException {
        this.contentType = p.contentType();
        // A read error is passed on to the caller as the call's own IOException.
        try {
            Buffer buffer = new Buffer();
            buffer.readFrom(p.byteStream());
            this.source = buffer;
            // Length is the buffered byte count, not the original's declared length.
            this.contentLength = buffer.size();
        } finally {
            // Closes the wrapped body whether the copy succeeded or threw.
            IoUtils.closeQuietly(p);
        }
    }

    @Override
    public long contentLength() {
        return this.contentLength;
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public BufferedSource source() {
        return this.source;
    }
}
