package app.webview.handler;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.core.main.webview.handler.model.BridgeResponse;
import app.share4.ActionHandlerBase;

import java.util.Map;

/** Sets the page's cookies on its own host only; other hosts are refused. */
public class UrlCheckHandler extends ActionHandlerBase<UrlCheckHandler.Params> {
    public final WebViewJsBridge bridge;

    public UrlCheckHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        String pageUrl = bridge.activity.getWebView().getUrl();
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (TextUtils.isEmpty(host) || request.mCookies == null) {
            callJs(request.mCallback, new BridgeResponse(RESULT_ERROR, ""));
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (Map.Entry<String, String> cookie : request.mCookies.entrySet()) {
            cookieManager.setCookie(pageUrl, cookie.getKey() + "=" + cookie.getValue());
        }
        callJs(request.mCallback, new BridgeResponse(1, ""));
    }

    public static class Params {
        @SerializedName("callback")
        public String mCallback;

        @SerializedName("cookies")
        public Map<String, String> mCookies;
    }
}
