/*
 * Forwards a Facebook share result to the app-level callback. Errors pass through with their own
 * throwable and arguments. Cancel and success report the source platform's icon resource as the
 * platform id and keep the listener's arguments.
 */
package app.share.dispatch;

import app.share2.Share;
import share.intent.ShareTargetBase;
import app.share.platform.FacebookPlatform;

import java.util.Map;

public class PlatformListener implements ShareTargetBase.ShareListener {
  public final ImageShareTask owner;
  public final Share.ShareCallback callback;
  public final FacebookPlatform source;

  public PlatformListener(ImageShareTask owner, Share.ShareCallback callback, FacebookPlatform source) {
    this.owner = owner;
    this.callback = callback;
    this.source = source;
  }

  @Override
  public void onError(Throwable t, Map<String, Object> args) {
    callback.onError(t, args);
  }

  @Override
  public void onCancel(ShareTargetBase shareTargetBase, Map<String, Object> args) {
    callback.onCancel(source.getIconRes(), args);
  }

  @Override
  public void onSuccess(ShareTargetBase shareTargetBase, Map<String, Object> args) {
    callback.onSuccess(source.getIconRes(), args);
  }
}
