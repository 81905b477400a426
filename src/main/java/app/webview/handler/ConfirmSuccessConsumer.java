package app.webview.handler;

import app.core.main.webview.handler.model.BridgeResponse;
import app.core.main.webview.handler.model.feature.ConfirmRequest;
import app.sheet.LoadingDialog;

import io.reactivex.functions.Consumer;

public class ConfirmSuccessConsumer implements Consumer<Object> {
    public final SelectAndUploadMediaHandler host;
    public final LoadingDialog runner;
    public final ConfirmRequest request;

    public ConfirmSuccessConsumer(SelectAndUploadMediaHandler host, LoadingDialog runner, ConfirmRequest request) {
        this.host = host;
        this.runner = runner;
        this.request = request;
    }

    @Override
    public void accept(Object response) {
        runner.dismiss();
        host.callJs(request.mCallback, new BridgeResponse(1, ""));
    }
}
