/*
 * The Cancellable handle returned by UploadApi.startUpload. Cancelling releases the wrapped
 * FileUploadTask.
 */
package app.chat.support;

import io.reactivex.functions.Cancellable;
import upload.impl.FileUploadTask;

public final class UploadTaskHandle implements Cancellable {

    private final FileUploadTask uploadTask;

    public UploadTaskHandle(FileUploadTask task) {
        this.uploadTask = task;
    }

    @Override
    public void cancel() {
        uploadTask.release();
    }


}
