/*
 * Log callback taking a level, a sub-tag string and a request id.
 */
package upload.impl;

import com.ks.ksuploader.KSUploaderLogLevel;

public interface UploadLogger {

    void onLog(KSUploaderLogLevel level, String subTag, long requestId);

}
