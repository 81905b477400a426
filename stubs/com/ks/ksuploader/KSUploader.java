// Stand-in for the vendor uploader SDK (KSUploader): instead of the vendor's own upload protocol it
// sends each fragment by HTTP POST to the first server of the upload plan (/upload/fragment, the
// body is the fragment's bytes) and ends with /upload/complete; the plan's url is the upload token.
// Subclasses keep the SDK's short member names: g = the upload's state, i = lock, f_3 = started,
// l = event listener.
package com.ks.ksuploader;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import upload.api.UploadPlan;
import upload.api.UploadProvider;
import upload.impl.UploadListener;
import upload.impl.UploadLogger;
import upload.impl.UploadProgress;

public class KSUploader {
    private static KSUploaderLogLevel sLogLevel = KSUploaderLogLevel.KSUploaderLogLevel_Info;
    private static UploadLogger sLogListener;

    protected final Object i = new Object();
    protected boolean f_3;
    protected b_2 g;
    protected UploadListener l;

    private final UploadProvider provider;
    private UploadPlan plan;
    private long startedAt;
    private long handed;
    private long sent;
    private boolean closed;

    /** State of one upload: file (a), key (b), token (c), stream size (d), file size (e), async (f), skipped bytes (j), skipped types (k), fragment bytes (l), fragments already on the server (m). */
    protected static class b_2 {
        public final String a;
        public final String b;
        public String c;
        public final long d;
        public final long e;
        public boolean f;
        public long j;
        public long k;
        public long l;
        public long m;

        public b_2(String file, String key, long streamSize, long fileSize) {
            a = file;
            b = key;
            d = streamSize;
            e = fileSize;
        }

        public long a() {
            return e > 0 ? e : d;
        }
    }

    public KSUploader(Context context, UploadProvider provider) {
        this.provider = provider;
    }

    public static void setLogLevel(KSUploaderLogLevel level) {
        sLogLevel = level;
    }

    public static void setLogListener(UploadLogger listener) {
        sLogListener = listener;
    }

    public void setConfig(String config) {
        a(KSUploaderLogLevel.KSUploaderLogLevel_Info, "config: " + config);
    }

    public void setEventListener(UploadListener listener) {
        l = listener;
    }

    public void release() {
        synchronized (i) {
            l = null;
            plan = null;
        }
    }

    /** The plan for this key (or the default plan); null after reporting the failure. */
    protected UploadPlan b(String key) {
        try {
            UploadPlan p = provider.createPlanForPath(key);
            plan = p != null ? p : provider.createPlan();
        } catch (Exception e) {
            a(KSUploaderLogLevel.KSUploaderLogLevel_Warn, "no upload plan: " + e);
            plan = null;
        }
        if (plan == null || plan.url == null || plan.fragments == null || plan.fragments.isEmpty()) {
            a(KSUploaderCloseReason.KSUploaderCloseReason_Failed, 0, null, null);
            return null;
        }
        return plan;
    }

    /** Takes the plan's token and resume index into the upload's state. */
    protected void c() {
        g.c = plan.url;
        g.m = plan.count;
        startedAt = System.currentTimeMillis();
    }

    protected void a(String key, String token) {
        a(KSUploaderLogLevel.KSUploaderLogLevel_Info, "start upload " + key + " token " + token);
    }

    protected void a(KSUploaderLogLevel level, String message) {
        UploadLogger logger = sLogListener;
        if (logger != null && level.ordinal() >= sLogLevel.ordinal()) {
            logger.onLog(level, message, message.length());
        }
    }

    /** Sends bytes start..end (inclusive): the given ones, or else those of the file. 0 when the server took them. */
    protected int a(String file, int seq, int type, long start, long end, byte[] data, long crc) {
        try {
            byte[] body = data;
            if (body == null) {
                body = new byte[(int) (end - start + 1)];
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    in.seek(start);
                    in.readFully(body);
                }
            }
            handed += body.length;
            post("fragment", "&seq=" + seq + "&type=" + type + "&start=" + start + "&end=" + end
                    + "&crc=" + crc, body);
            sent += body.length;
            progress();
            return 0;
        } catch (IOException e) {
            a(KSUploaderLogLevel.KSUploaderLogLevel_Warn, "fragment " + seq + " failed: " + e);
            return -1;
        }
    }

    /** A chunk goes on after the data sent so far; a null chunk completes the upload of total bytes. */
    protected int a(byte[] chunk, long total) {
        if (chunk != null) {
            return a(null, 0, 0, sent, sent + chunk.length - 1, chunk, 0);
        }
        try {
            post("complete", "&size=" + Math.max(total, sent), new byte[0]);
            a(KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded, sent, null, null);
            return 0;
        } catch (IOException e) {
            a(KSUploaderCloseReason.KSUploaderCloseReason_Failed, sent, null, e.toString());
            return -1;
        }
    }

    /** Bytes handed to the uploader. */
    protected long a() {
        return handed;
    }

    /** Bytes the server has taken, skipped fragments included. */
    protected long b() {
        return sent + (g == null ? 0 : g.j);
    }

    public UploadProgress a(long sent, long total, long time, long currentUploadedSize) {
        return new UploadProgress();
    }

    /** Ends the upload once; the listener hears the reason, the byte count, the token and the details. */
    protected void a(KSUploaderCloseReason reason, long bytes, String url, String detail) {
        UploadListener listener;
        synchronized (i) {
            if (closed) {
                return;
            }
            closed = true;
            listener = l;
        }
        if (listener != null) {
            listener.onClose(reason, bytes, g == null ? null : g.c, url, detail,
                    startedAt == 0 ? 0 : System.currentTimeMillis() - startedAt);
        }
    }

    private void progress() {
        UploadListener listener = l;
        if (listener != null) {
            long elapsed = Math.max(1, System.currentTimeMillis() - startedAt);
            UploadProgress p = a(sent, g.a(), elapsed, sent * 1000 / elapsed);
            listener.onProgress(p.progress, p.remainingTime);
        }
    }

    private void post(String what, String query, byte[] body) throws IOException {
        UploadPlan.UploadFragment server = plan.fragments.get(0);
        URL url = new URL(server.checksum + "://" + server.url + ":" + (server.type & 0xFFFF)
                + "/upload/" + what + "?token=" + URLEncoder.encode(g.c, StandardCharsets.UTF_8.name()) + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    in.readAllBytes();
                }
            }
            if (code != 200) {
                throw new IOException(what + " answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
