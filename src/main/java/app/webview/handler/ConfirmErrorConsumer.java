package app.webview.handler;

import com.dalrario.kwik.webview.R;

import app.core.main.webview.handler.model.BridgeResponse;
import app.core.main.webview.handler.model.feature.ConfirmRequest;
import app.sheet.LoadingDialog;

import io.reactivex.functions.Consumer;

public class ConfirmErrorConsumer implements Consumer<Throwable> {
    public final SelectAndUploadMediaHandler host;
    public final LoadingDialog runner;
    public final ConfirmRequest request;

    public ConfirmErrorConsumer(SelectAndUploadMediaHandler host, LoadingDialog runner, ConfirmRequest request) {
        this.host = host;
        this.runner = runner;
        this.request = request;
    }

    @Override
    public void accept(Throwable e) {
        runner.dismiss();
        host.callJs(request.mCallback, new BridgeResponse(412, R.string.operation_failed));
    }
}
