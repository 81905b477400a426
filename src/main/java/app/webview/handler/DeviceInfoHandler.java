package app.webview.handler;

import android.os.Build;

import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.bridge.DeviceConfig;
import app.core.main.webview.handler.model.BridgeResponse;
import app.share4.ActionHandlerBase;

public class DeviceInfoHandler extends ActionHandlerBase<DeviceInfoHandler.Params> {
    public final WebViewJsBridge bridge;

    public DeviceInfoHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        Result result = new Result();
        result.mDeviceId = DeviceConfig.getDeviceId();
        result.mChannel = DeviceConfig.getChannel();
        result.mModel = DeviceConfig.deviceModel;
        result.mSystemVersion = Build.VERSION.RELEASE;
        callJs(request.mCallback, result);
    }

    public static class Params {
        @SerializedName("callback")
        public String mCallback;
    }

    public static class Result extends BridgeResponse {
        @SerializedName("deviceId")
        public String mDeviceId;

        @SerializedName("channel")
        public String mChannel;

        @SerializedName("model")
        public String mModel;

        @SerializedName("systemVersion")
        public String mSystemVersion;

        public Result() {
            super(1, "");
        }
    }
}
