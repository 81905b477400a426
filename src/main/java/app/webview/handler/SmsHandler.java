package app.webview.handler;

import android.content.Intent;
import android.net.Uri;

import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.share4.ActionHandlerBase;

/** Opens the messaging app with the number and text the page gives. */
public class SmsHandler extends ActionHandlerBase<SmsHandler.Params> {
    public final WebViewJsBridge bridge;

    public SmsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + request.mPhone));
        intent.putExtra("sms_body", request.mBody);
        bridge.activity.startActivity(intent);
    }

    public static class Params {
        @SerializedName("phone")
        public String mPhone;

        @SerializedName("body")
        public String mBody;
    }
}
