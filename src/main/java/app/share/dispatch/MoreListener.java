/*
 * Adapts a platform share listener to the app-level callback for the more entry. Cancel and
 * success are reported with the more platform id, and every outcome is reported with an empty
 * argument map.
 */
package app.share.dispatch;

import com.dalrario.kwik.share.R;

import app.share2.Share;
import share.intent.ShareTargetBase;
import app.core.bridge.context.AppContext;

import java.util.Collections;
import java.util.Map;

public class MoreListener implements ShareTargetBase.ShareListener {
  public final ImageShareTask owner;
  public final Share.ShareCallback callback;

  public MoreListener(ImageShareTask owner, Share.ShareCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onError(Throwable t, Map<String, Object> args) {
    // The original throwable and arguments are dropped, so the callback only sees the localized
    // share_err message.
    callback.onError(new Exception(AppContext.getContext().getString(R.string.share_err)), Collections.emptyMap());
  }

  @Override
  public void onCancel(ShareTargetBase platform, Map<String, Object> args) {
    callback.onSuccess(R.id.platform_id_more, Collections.emptyMap());
  }

  @Override
  public void onSuccess(ShareTargetBase platform, Map<String, Object> args) {
    callback.onCancel(R.id.platform_id_more, Collections.emptyMap());
  }
}
