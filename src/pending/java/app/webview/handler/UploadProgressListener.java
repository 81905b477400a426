package app.webview.handler;

import app.sheet.LoadingDialog;
import app.core.net.progress.ProgressListener;

public class UploadProgressListener implements ProgressListener {
    public final SelectAndUploadMediaHandler host;
    public final LoadingDialog runner;

    public UploadProgressListener(SelectAndUploadMediaHandler host, LoadingDialog runner) {
        this.host = host;
        this.runner = runner;
    }

    @Override
    public boolean onProgress(int progress, int max, Object obj) {
        runner.setProgress(progress);
        return false;
    }
}
