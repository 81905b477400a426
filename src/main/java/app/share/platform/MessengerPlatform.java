/*
 * Registers Messenger as a hidden, optional share target that counts as available only when the
 * Facebook Messenger helper reports the app installed. File shares go through the inherited
 * shareFileWithMime. onShareStart instead builds a direct ACTION_SEND to the configured package.
 * The after-share, success, failure and cancel hooks all call shareText with the same request and
 * listener, so each of those outcomes is followed by a text share.
 */
package app.share.platform;

import android.content.Intent;

import com.facebook.FacebookSdk;
import com.dalrario.kwik.share.R;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.share.helper.FileUriUtil;
import share.api.ShareTarget;
import share.intent.ShareTargetBase;
import app.util.MimeTypes;

public class MessengerPlatform extends ShareTargetBase {
  public MessengerPlatform(BaseActivity activity) {
    super(activity);
  }

  @Override
  public void configure(ShareTarget.ShareOptionsBuilder builder) {
    builder.setUrl("messenger");
    builder.setEnabled(true);
    builder.setIconRes(R.id.platform_id_messenger);
    builder.setName("Messenger");
    builder.setPackage("com.facebook.orca");
    builder.setRequired(false);
    builder.setVisible(false);
    builder.setLabel("messenger");
  }

  @Override
  public boolean isAvailable() {
    try {
      // Catching Throwable rather than Exception also covers Errors thrown from the Messenger
      // helper, so any failure there reports the target as unavailable instead of crashing the
      // caller.
      return com.facebook.messenger.MessengerUtils.hasMessengerInstalled(AppContext.getContext());
    } catch (Throwable e) {
      return false;
    }
  }

  @Override
  public void shareFileInternal(ShareRequest shareItem, ShareListener callback) {
    shareFileWithMime(shareItem, callback);
  }

  @Override
  public void onAfterShare(final ShareRequest shareItem, final ShareListener callback) {
    shareText(shareItem, callback);
  }

  @Override
  public void onShareFailed(ShareRequest shareItem, ShareListener callback) {
    shareText(shareItem, callback);
  }

  @Override
  public void onShareCancel(ShareRequest shareItem, ShareListener callback) {
    shareText(shareItem, callback);
  }

  @Override
  public void onShareStart(ShareRequest shareItem, ShareListener callback) {
    // Sends the file straight to the Messenger package with read access to its URI. Exceptions are
    // printed and then handed to onShareFailed, so callback still gets a result.
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      // setFlags replaces every existing flag, so the read grant is the only flag on this intent.
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setPackage(getPackageName());

      // The URI and the MIME type both come from the file's absolute path. A null file throws
      // here, and the catch below routes that to onShareFailed.
      intent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getFileUri(AppContext.getContext(), shareItem.file.getAbsolutePath()));
      intent.setType(MimeTypes.getMimeType(shareItem.file.getAbsolutePath()));

      String applicationId = com.facebook.FacebookSdk.getApplicationId();
      // The Messenger-specific extras are added only when the Facebook SDK has an application ID,
      // and the item's text travels as their metadata. Without an ID the intent is a plain
      // ACTION_SEND.
      if (applicationId != null) {
        intent.putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314)
            .putExtra("com.facebook.orca.extra.APPLICATION_ID", applicationId)
            .putExtra("com.facebook.orca.extra.METADATA", shareItem.text);
      }
      startShareIntent(intent, callback);
    } catch (Exception e) {
      e.printStackTrace();
      // onShareFailed calls shareText, so a failed file send still falls through to a text share.
      onShareFailed(shareItem, callback);
    }
  }

  @Override
  public void onShareSuccess(final ShareRequest shareItem, final ShareListener callback) {
    shareText(shareItem, callback);
  }

}
