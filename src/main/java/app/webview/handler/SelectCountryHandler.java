package app.webview.handler;

import android.app.Activity;

import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.core.main.webview.handler.model.BridgeResponse;
import app.proxy.ProxyRegistry;
import app.share4.ActionHandlerBase;

/** Opens the country picker and answers the page with the phone code picked, without its "+". */
public class SelectCountryHandler extends ActionHandlerBase<SelectCountryHandler.Params> {
    public final WebViewJsBridge bridge;

    public SelectCountryHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        bridge.activity.startActivityForCallback(
                ProxyRegistry.get(SelectCountryBridge.class).buildSelectCountryIntent(bridge.activity), 1,
                (requestCode, resultCode, data) -> {
                    String code = data == null ? null : data.getStringExtra("COUNTRY_CODE");
                    if (resultCode != Activity.RESULT_OK || code == null || code.isEmpty()) {
                        callJs(request.mCallback, new BridgeResponse(0, R.string.user_canceled));
                        return;
                    }
                    Result result = new Result();
                    result.mPhoneCode = code.substring(1);
                    callJs(request.mCallback, result);
                });
    }

    public static class Params {
        @SerializedName("callback")
        public String mCallback;
    }

    public static class Result extends BridgeResponse {
        @SerializedName("phoneCode")
        public String mPhoneCode;

        public Result() {
            super(1, "");
        }
    }
}
