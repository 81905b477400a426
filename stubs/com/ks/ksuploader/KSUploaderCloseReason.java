// Stand-in for the vendor uploader SDK's close reasons (why an upload ended).
package com.ks.ksuploader;

public enum KSUploaderCloseReason {
    KSUploaderCloseReason_UploadSucceeded,
    KSUploaderCloseReason_Failed,
    KSUploaderCloseReason_SDK_Failed,
    KSUploaderCloseReason_MultiInit,
    KSUploaderCloseReason_UninitializedUpload;

    public int value() {
        return ordinal();
    }
}
