/*
 * Turns Facebook Sharer outcomes into ShareListener calls for FacebookPlatform. Success carries
 * the post id under "postId", cancel and error pass empty maps, and a null listener turns every
 * outcome into a no-op. The listener given by showDialog is a LinkShareError wrapper, so onError
 * here leads to the text-share fallback.
 */
package app.share.platform;

import androidx.collection.ArrayMap;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.Map;

import share.intent.ShareTargetBase.ShareListener;

public class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

    public final FacebookPlatform platform;
    public final ShareListener    listener;

    public FacebookShareCallback(FacebookPlatform platform, ShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        if (listener != null) {
            Map<String, Object> extras = new ArrayMap<>();
            extras.put("postId", result.getPostId());
            listener.onSuccess(platform, extras);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null)
            listener.onCancel(platform, new ArrayMap<>());
    }

    @Override
    public void onError(FacebookException e) {
        if (listener != null)
            listener.onError(e, new ArrayMap<>());
    }
}
