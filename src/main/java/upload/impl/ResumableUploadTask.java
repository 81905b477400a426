/*
 * Upload in which the caller pushes fragments and chunks instead of a file. startUpload has to
 * succeed first: it builds g from the URL and size, fetches a plan and sets f_3. uploadFragment
 * and uploadChunk check f_3 under lock i and otherwise fail or do nothing. Fragments numbered
 * below g.m are counted rather than sent.
 */
package upload.impl;

import android.content.Context;

import com.ks.ksuploader.KSUploader;
import com.ks.ksuploader.KSUploaderCloseReason;
import com.ks.ksuploader.KSUploaderLogLevel;

import upload.api.UploadPlan;
import upload.api.UploadProvider;

public class ResumableUploadTask extends KSUploader {

    /**
     * Next sequence number handed out when uploadFragment receives 0; it starts at 0 and is
     * changed only under lock i.
     */
    public int fragmentCounter = 0;

    private final Object startLock = new Object();

    public ResumableUploadTask(Context context, UploadProvider uploadProvider) {
        super(context, uploadProvider);
    }

    /**
     * 启动上传实例
     *
     * @return 成功0，失败-1
     */
    public int startUpload(long fileSize, String url, boolean forceAsync) throws Exception {
        // Callers of startUpload are serialised on startLock, so only one of them sets up g and
        // fetches a plan at a time. The checks under i decide whether it proceeds.
        synchronized (startLock) {
            synchronized (i) {
                if (f_3) {
                    a(KSUploaderCloseReason.KSUploaderCloseReason_MultiInit, 0, null, null);
                    return -1;
                }
            }

            g = new b_2(null, url, fileSize, 0);
            g.f = forceAsync;

            // Runs outside lock i, so other calls synchronised on i are not held up while the plan
            // is fetched.
            UploadPlan plan = b(url);
            if (plan == null) return -1;

            synchronized (i) {
                // Checked again because lock i was released while the plan was fetched.
                if (f_3) {
                    a(KSUploaderCloseReason.KSUploaderCloseReason_MultiInit, 0, null, null);
                    return -1;
                }

                // f_3 is set only after a plan was obtained, so a failed fetch leaves the instance
                // able to start again.
                c();
                f_3 = true;

                a(g.b, g.c);
            }
        }
        return 0;
    }

    /**
     * 上传片段文件
     * @param fragmentSeq 片段序列号，传0时使用内部计数
     * @return 成功0，失败-1
     */
    public int uploadFragment(String fragUrl, int fragmentSeq, int fragmentType, long startOffset, long endOffset, byte[] fragment, long fragmentCrc) {
        synchronized (i) {
            if (!f_3) {
                a(KSUploaderCloseReason.KSUploaderCloseReason_UninitializedUpload, 0, null, g.c);
                return -1;
            }

            if (0 == fragmentSeq) {
                // Post-increment: three calls that pass 0 get 0, 1 and 2, while calls with a
                // non-zero number leave the counter unchanged.
                fragmentSeq = fragmentCounter++;
            }

            // Sizes are inclusive, so startOffset 0 and endOffset 1023 make 1024 bytes.
            if (fragmentSeq >= g.m) {
                a(KSUploaderLogLevel.KSUploaderLogLevel_Info, "Uploaded fragment seq: " + fragmentSeq
                        + ", size: " + (endOffset - startOffset + 1));
                if (-1
                        == a(fragUrl, fragmentSeq, fragmentType, startOffset, endOffset, fragment, fragmentCrc)) {
                    a(KSUploaderCloseReason.KSUploaderCloseReason_Failed, 0, null, null);
                    return -1;
                }
            } else {
                a(KSUploaderLogLevel.KSUploaderLogLevel_Info, "Skip uploaded fragment seq: " + fragmentSeq + ", size: " + (endOffset - startOffset + 1));
                g.j += endOffset - startOffset + 1;
                g.k += fragmentType;
            }

            // Added for sent and skipped fragments alike.
            g.l += endOffset - startOffset + 1;

        }
        return 0;
    }

    /**
     * 未初始化时直接返回0
     */
    public int uploadChunk(byte[] chunk) {
        synchronized (i) {
            if (!f_3) {
                return 0;
            }

            // Runs under lock i, so it cannot interleave with uploadFragment.
            return a(chunk, g.a());
        }
    }

    @Override
    public UploadProgress a(long sent, long total, long time, long currentUploadedSize) {
        // Progress divides a() by g.d. The remaining time uses b() and g.e, and it stays -1 unless
        // both currentUploadedSize and g.e are positive.
        if (g.d <= 0) return new UploadProgress();

        double progress = 1.0 * a();
        progress /= g.d;
        int remainingTime = -1;

        if (currentUploadedSize > 0 && g.e > 0) {
            long s = b();
            long d = g.e;
            long speed = (d - s) * 8;
            remainingTime = (int) (speed / currentUploadedSize);
        }

        return new UploadProgress(progress, remainingTime);
    }

}
