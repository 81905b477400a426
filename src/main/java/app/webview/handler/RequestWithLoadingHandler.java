package app.webview.handler;

import android.util.Base64;

import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.common.LoadingRequest;
import app.core.main.webview.handler.model.BridgeResponse;
import app.net.api.ApiClient;
import app.network.ResponseMapper;
import app.share4.ActionHandlerBase;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Reads the phone's contacts and uploads them under a loading dialog. */
public class RequestWithLoadingHandler extends ActionHandlerBase<RequestWithLoadingHandler.Params> {
    public final WebViewJsBridge bridge;

    public RequestWithLoadingHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        LoadingRequest.loadContacts(new HashMap<>(), false)
                .map(result -> Base64.encodeToString(((String) result.get("contacts")).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .flatMap(contacts -> ApiClient.getAccountService().uploadContacts(contacts, false).map(new ResponseMapper<>()))
                .compose(new RxLoadingTransformer<>(new RxLoadingTransformer.LoadingConfig(bridge.activity)))
                .subscribe(response -> callJs(request.mCallback, new BridgeResponse(1, "")),
                        e -> callJs(request.mCallback, new BridgeResponse(RESULT_ERROR, String.valueOf(e.getMessage()))));
    }

    public static class Params {
        @SerializedName("callback")
        public String mCallback;
    }
}
