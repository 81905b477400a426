/*
 * Uploads a whole local file through the base uploader class in 1 MiB fragments. uploadFile claims
 * the f_3 flag, builds g from the paths and file size, fetches a plan and calls upload. upload
 * skips fragments whose index is below g.m and sends each remaining fragment's range with its CRC.
 * The a override turns the base class's counters into an UploadProgress.
 */
package upload.impl;

import android.content.Context;

import com.ks.ksuploader.KSUploader;
import com.ks.ksuploader.KSUploaderCloseReason;
import com.ks.ksuploader.KSUploaderLogLevel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import upload.api.UploadPlan;
import upload.api.UploadProvider;

public class FileUploadTask extends KSUploader {

    public FileUploadTask(Context context, UploadProvider uploadProvider) {
        super(context, uploadProvider);
    }

    public int uploadFile(String filePath, String targetPath, boolean async) throws Exception {
        synchronized (i) {
            // A second start on the same instance reports MultiInit and returns -1.
            if (f_3) {
                a(KSUploaderCloseReason.KSUploaderCloseReason_MultiInit, 0, null, null);
                return -1;
            }
            f_3 = true;
        }

        long fileSize = new File(filePath).length();
        this.g = new b_2(filePath, targetPath, 0, fileSize);
        g.f = async;
        UploadPlan plan = b(targetPath);
        if (plan == null) return -1;
        return upload(plan);
    }

    public final int upload(UploadPlan plan) {
        BufferedInputStream bis = null;
        try {
            c();
            a(g.b, g.c);

            // Reports a starting progress only when some fragments are to be skipped; the g.a() >
            // 0 check avoids dividing by zero.
            if (g.m > 0 && this.l != null) {
                if (g.a() > 0) {
                    long progress = (g.m * 1024L * 1024) / g.a();
                    this.l.onProgress(progress, 0);
                }
            }

            // Each iteration either reads this stream for the CRC or skips len bytes of it, in
            // offset order.
            bis = new BufferedInputStream(new FileInputStream(g.a));

            // 按1MB分片，已上传的分片直接跳过
            int fi = 0;
            for (long offset = 0; offset < g.a(); offset += 1024 * 1024) {
                // The end offset is inclusive; for example, 2,621,440 bytes split into
                // 0–1,048,575, 1,048,576–2,097,151 and 2,097,152–2,621,439, the last being 524,288
                // bytes.
                long endOffset = Math.min(offset + 1024 * 1024, g.a()) - 1;
                long len = endOffset - offset + 1;
                if (fi >= g.m) {
                    long crc = FileCrc.crcOfStream(bis, len);
                    if (-1 == crc) {
                        return -1;
                    }

                    // The fragment's bytes are passed as null, with only the offsets and the CRC.
                    if (-1
                            == a(g.a, fi, 0, offset, endOffset, null, crc)) {
                        return -1;
                    }
                } else {
                    a(KSUploaderLogLevel.KSUploaderLogLevel_Info, "Skip uploaded fragment seq: " + fi + ", size: " + len);
                    bis.skip(len);
                    g.j += len;
                }
                fi++;
            }

            a(null, g.a());


        } catch (IOException e) {
            a(KSUploaderCloseReason.KSUploaderCloseReason_SDK_Failed, 0, null, g.c);
            return -1;
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    @Override
    public UploadProgress a(long sent, long total, long time, long currentUploadedSize) {
        // Without a positive g.e this returns the defaults, progress 0 and remaining time -1,
        // instead of dividing by zero.
        if (g.e <= 0) return new UploadProgress();

        double progress;
        progress = 1.0 * b();
        progress /= g.e;
        int remainingTime = -1;

        long s = b();
        long d = g.e;
        if (currentUploadedSize > 0) {
            // Example: g.e 1000, b() 250 and currentUploadedSize 100 give progress 0.25 and a
            // remaining time of (750 × 8) / 100 = 60.
            long speed = (d - s) * 8;
            remainingTime = (int) (speed / currentUploadedSize);
        }

        return new UploadProgress(progress, remainingTime);
    }

}
