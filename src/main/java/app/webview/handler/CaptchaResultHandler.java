package app.webview.handler;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.share4.ActionHandlerBase;

/** The anti-spam page hands its token back to the request that opened it. */
public class CaptchaResultHandler extends ActionHandlerBase<CaptchaResultHandler.Params> {
    public final WebViewJsBridge bridge;

    public CaptchaResultHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        Intent data = new Intent();
        data.putExtra("android.intent.extra.RETURN_RESULT", request.mData);
        bridge.activity.setResult(Activity.RESULT_OK, data);
        bridge.activity.finish();
    }

    public static class Params {
        @SerializedName("data")
        public String mData;
    }
}
