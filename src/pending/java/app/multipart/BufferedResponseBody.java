package app.multipart;

import app.util.io.IoUtils;

import m.D;
import m.P;

import n.g_2;
import n.i_2;

public class BufferedResponseBody extends P {
    public D contentType;
    public long contentLength;
    public i_2 source;

    /**
     * Reads the wrapped body fully here. The wrapped body is closed in every case, so only this
     * copy can be read afterwards.
     */
    public BufferedResponseBody(P p) {
        this.contentType = p.contentType();
        try {
            g_2 buffer = new g_2();
            buffer.a(p.byteStream());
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
    public D contentType() {
        return this.contentType;
    }

    @Override
    public i_2 source() {
        return this.source;
    }
}
