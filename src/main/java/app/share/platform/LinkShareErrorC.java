/*
 * Dialog listener for link shares started from onShareFailed. Success and cancel pass through to
 * the wrapped listener, and an error falls back to a plain text share of the same request with the
 * caller's listener.
 */
package app.share.platform;

import java.util.Map;

import share.intent.ShareTargetBase.ShareListener;
import share.intent.ShareTargetBase.ShareRequest;

public class LinkShareErrorC extends FacebookPlatform.FacebookCallbackWrapper {

    public final FacebookPlatform platform;
    public final ShareRequest request;
    public final ShareListener listener;

    public LinkShareErrorC(
            FacebookPlatform facebookPlatform, ShareListener wrappedListener, 
            ShareRequest request, ShareListener listener) {
      // The qualified super call supplies the enclosing FacebookPlatform that the inner wrapper
      // class needs.
      facebookPlatform.super(wrappedListener);
      platform = facebookPlatform;
      this.request = request;
      this.listener = listener;
    }

    @Override
    public void onError(Throwable throwable, Map<String, Object> map) {
      platform.shareText(request, listener);
    }

}
