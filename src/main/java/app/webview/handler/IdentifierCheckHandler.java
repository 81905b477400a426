package app.webview.handler;

import android.content.pm.PackageManager;

import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.core.main.webview.handler.model.BridgeResponse;
import app.share4.ActionHandlerBase;

/** Tells the page whether an app with the given package name is installed. */
public class IdentifierCheckHandler extends ActionHandlerBase<IdentifierCheckHandler.Params> {
    public final WebViewJsBridge bridge;

    public IdentifierCheckHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        boolean installed;
        try {
            bridge.activity.getPackageManager().getPackageInfo(request.mIdentifier, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            installed = false;
        }
        Result result = new Result();
        result.mInstalled = installed;
        callJs(request.mCallback, result);
    }

    public static class Params {
        @SerializedName("callback")
        public String mCallback;

        @SerializedName("identifier")
        public String mIdentifier;
    }

    public static class Result extends BridgeResponse {
        @SerializedName("installed")
        public boolean mInstalled;

        public Result() {
            super(1, "");
        }
    }
}
