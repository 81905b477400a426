package app.webview.handler;

import android.text.TextUtils;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.proxy.ProxyRegistry;
import app.share4.ActionHandlerBase;

public class OpenWebPageHandler extends ActionHandlerBase<OpenWebPageHandler.Params> {
    public final WebViewJsBridge bridge;

    public OpenWebPageHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        if (TextUtils.isEmpty(request.mUrl)) {
            return;
        }
        WebViewIntentParams params = new WebViewIntentParams(request.mUrl);
        params.action = request.mLeftTopBtnType;
        bridge.activity.startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(params));
    }

    public static class Params {
        @SerializedName("url")
        public String mUrl;

        @SerializedName("leftTopBtnType")
        public String mLeftTopBtnType;
    }
}
