/*
 * Adapts share-library callbacks to ShareDispatcher's two-method callback; success passes straight
 * through, ignoring the platform id and extras.
 */
package app.share4;

import com.dalrario.kwik.webview.R;

import app.activity.BaseActivity;
import app.share2.Share;

import java.util.Map;

public final class ShareCallbackAdapter implements Share.ShareCallback {

    public final ShareDispatcher.ShareCallback callback;
    public final BaseActivity context;

    public ShareCallbackAdapter(ShareDispatcher.ShareCallback callback, BaseActivity context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(int platformId, Map<String, Object> extra) {
        callback.onSuccess();
    }

    @Override
    public void onCancel(int platformId, Map<String, Object> extra) {
        // Cancel and failure both report code 428; only the localized message, read from the
        // activity's resources, tells them apart.
        callback.onError(428, context.getResources().getString(R.string.user_canceled));
    }

    @Override
    public void onError(Throwable error, Map<String, Object> extra) {
        callback.onError(428, context.getResources().getString(R.string.share_err));
    }
}
