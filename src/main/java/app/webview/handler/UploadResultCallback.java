/*
 * Receives the result of image compression for SelectAndUploadMediaHandler. A compressed path is
 * handed to uploadFile, which applies the size limit and starts the upload.
 */
package app.webview.handler;

import com.dalrario.kwik.webview.R;

import app.core.main.webview.handler.model.BridgeResponse;
import app.core.main.webview.handler.model.feature.ConfirmRequest;
import app.util.ImageCompressor;

public class UploadResultCallback implements ImageCompressor.ImageCompressCallback {
    public final SelectAndUploadMediaHandler host;
    public final ConfirmRequest request;

    public UploadResultCallback(SelectAndUploadMediaHandler host, ConfirmRequest request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void onSuccess(String path) {
        host.uploadFile(request, path);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(String destinationPath) {
    }

    @Override
    public void onError(Throwable e) {
        // A compression failure is reported as code 412 with the operation-failed string, the same
        // code uploadFile uses for an oversized file.
        host.callJs(request.mCallback, new BridgeResponse(412, R.string.operation_failed));
    }
}
