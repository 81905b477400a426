/*
 * Callbacks for upload progress, the same two values UploadProgress holds, and for an upload's
 * close with its reason.
 */
package upload.impl;

import com.ks.ksuploader.KSUploaderCloseReason;

public interface UploadListener {

    void onProgress(double progress, int remainingTime);

    void onClose(KSUploaderCloseReason reason,
                 long crc,
                 String magicContext, String traceId,
                 String expositionId, long time);

}
