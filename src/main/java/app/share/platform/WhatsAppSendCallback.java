/*
 * Continues a WhatsApp share once the storage-permission check succeeds. It sends the request's
 * text and all its URIs in one ACTION_SEND_MULTIPLE to the owner's package. Because the intent
 * passes through the owner's grantReadPermission, it also gets the clear-task flag. On error, it
 * forwards the exception to the listener with an empty map, which requires a non-null listener.
 */
package app.share.platform;

import android.content.Intent;

import share.api.ShareCallbacks;
import share.intent.ShareTargetBase;

public class WhatsAppSendCallback implements ShareCallbacks.Callback {
  public final WhatsAppPlatform owner;
  public final ShareTargetBase.ShareRequest shareItem;
  public final ShareTargetBase.ShareListener callback;

  public WhatsAppSendCallback(WhatsAppPlatform owner, ShareTargetBase.ShareRequest shareItem, ShareTargetBase.ShareListener callback) {
    this.owner = owner;
    this.shareItem = shareItem;
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    intent.setPackage(owner.getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // The wildcard type lets a single intent carry stream URIs of any type together.
    intent.setType("*/*");
    intent.putExtra(Intent.EXTRA_TEXT, shareItem.text);
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareItem.uris);
    owner.grantReadPermission(intent);
    owner.startShareIntent(intent, callback);
  }

  @Override
  public void onError(Exception e) {
    callback.onError(e, new androidx.collection.ArrayMap());
  }
}
