package app.multipart;

import app.util.io.IoUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class BufferedResponseBody extends ResponseBody {
    public MediaType contentType;
    public long contentLength;
    public BufferedSource source;

    /**
     * Reads the wrapped body fully here. The wrapped body is closed in every case, so only this
     * copy can be read afterwards.
     */
    public BufferedResponseBody(ResponseBody p) {
        this.contentType = p.contentType();
        try {
            Buffer buffer = new Buffer();
            buffer.readFrom(p.byteStream());
            this.source = buffer;
            // If reading throws, contentLength also keeps its default of 0.
            this.contentLength = buffer.size();
        } catch (Exception unused) {
            // On failure the body stays without a source.
        } finally {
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
