package app.chat.support;

import h.a.d.f_2;
import upload.impl.FileUploadTask;

/**
 * Holds the file task of an upload that startUpload has begun.
 */
public final class UploadTaskHandle implements f_2 {

    private final FileUploadTask uploadTask;

    public UploadTaskHandle(FileUploadTask task) {
        this.uploadTask = task;
    }


}
