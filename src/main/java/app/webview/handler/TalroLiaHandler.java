package app.webview.handler;

import android.app.Activity;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.annotations.SerializedName;

import app.core.main.webview.handler.model.BridgeResponse;
import app.proxy.ProxyRegistry;
import app.share4.ActionHandlerBase;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/** Lets the page's user pick images from the album; the page gets their paths. */
public class TalroLiaHandler extends ActionHandlerBase<TalroLiaHandler.Params> {
    public final WebViewJsBridge bridge;

    public TalroLiaHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void handle(Params request) {
        TalroLiaIntentParams params = new TalroLiaIntentParams();
        params.maxCount = Math.max(1, request.mMaxCount);
        params.cropType = 7;
        bridge.activity.startActivityForCallback(
                ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(params), 6,
                (requestCode, resultCode, data) -> {
                    List<PickedMedia> picked = data == null ? null
                            : data.getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
                    if (resultCode != Activity.RESULT_OK || CollectionUtils.isEmpty(picked)) {
                        callJs(request.mCallback, new BridgeResponse(0, R.string.user_canceled));
                        return;
                    }
                    Result result = new Result();
                    for (PickedMedia media : picked) {
                        result.mPaths.add(media.mCroppedPath != null ? media.mCroppedPath : media.mPath);
                    }
                    callJs(request.mCallback, result);
                });
    }

    public static class Params {
        @SerializedName("callback")
        public String mCallback;

        @SerializedName("maxCount")
        public int mMaxCount;
    }

    public static class Result extends BridgeResponse {
        @SerializedName("paths")
        public List<String> mPaths = new ArrayList<>();

        public Result() {
            super(1, "");
        }
    }
}
