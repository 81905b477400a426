/*
 * Feeds upload progress into the loading dialog created for one upload. onProgress returns false
 * to the multipart uploader on every call.
 */
package app.webview.handler;

import app.sheet.LoadingDialog;

public class UploadProgressListener implements app.multipart.UploadProgressListener {
    public final SelectAndUploadMediaHandler host;
    public final LoadingDialog runner;

    public UploadProgressListener(SelectAndUploadMediaHandler host, LoadingDialog runner) {
        this.host = host;
        this.runner = runner;
    }

    @Override
    public boolean onProgress(int progress, int max, Object tag) {
        runner.setProgress(progress);
        return false;
    }
}
