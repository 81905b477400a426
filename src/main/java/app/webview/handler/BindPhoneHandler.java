package app.webview.handler;

import android.app.Activity;

import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.core.main.webview.handler.model.BridgeResponse;
import app.proxy.ProxyRegistry;
import app.share4.ActionHandlerBase;

public class BindPhoneHandler extends ActionHandlerBase<BindPhoneHandler.Params> {
    public final WebViewJsBridge bridge;

    public BindPhoneHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        bridge.activity.startActivityForCallback(
                ProxyRegistry.get(SettingsModuleBridge.class).buildBindPhoneIntent(bridge.activity, null), 2,
                (requestCode, resultCode, data) -> callJs(request.mCallback, resultCode == Activity.RESULT_OK
                        ? new BridgeResponse(1, "") : new BridgeResponse(0, R.string.user_canceled)));
    }

    public static class Params {
        @SerializedName("callback")
        public String mCallback;
    }
}
