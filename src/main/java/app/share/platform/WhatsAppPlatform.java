/*
 * Registers WhatsApp as a share target. File shares go through shareFileWithMime, and onShareStart
 * uses shareWithChooser. After-share and failure resend the file when it still exists and fall
 * back to text otherwise. Cancel and success always send text. shareNoop adds a storage-permission
 * step whose success path, WhatsAppSendCallback, sends text and URIs together. grantReadPermission
 * adds FLAG_ACTIVITY_CLEAR_TASK on top of the base grant for every intent that passes through it.
 */
package app.share.platform;

import android.content.Intent;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import share.api.ShareTarget;
import share.intent.ShareTargetBase;
import app.util.AppChecker;

public class WhatsAppPlatform extends ShareTargetBase {
  public WhatsAppPlatform(BaseActivity activity) {
    super(activity);
  }

  @Override
  public void configure(ShareTarget.ShareOptionsBuilder builder) {
    builder.setEnabled(true);
    builder.setUrl("whatsapp");
    builder.setPackage("com.whatsapp");
    builder.setIconRes(R.id.platform_id_whatsapp);
    builder.setName("WhatsApp");
    // Installation is checked once, when configure runs, so the editable flag reflects the device
    // state at that moment.
    builder.setEditable(AppChecker.isPackageInstalled("com.whatsapp"));
    builder.setLabel("whatsapp");
  }

  @Override
  public void shareFileInternal(ShareRequest shareItem, final ShareListener callback) {
    shareFileWithMime(shareItem, callback);
  }

  @Override
  public void onAfterShare(final ShareRequest shareItem, final ShareListener callback) {
    // A null file or one deleted since the share began drops to a text share instead of a file
    // share.
    if(shareItem.file == null || !shareItem.file.exists())
      shareText(shareItem, callback);
    else
      shareFileWithMime(shareItem, callback);
  }

  @Override
  public void onShareFailed(ShareRequest shareItem, final ShareListener callback) {
    if(shareItem.file == null || !shareItem.file.exists())
      shareText(shareItem, callback);
    else
      shareFileWithMime(shareItem, callback);
  }

  @Override
  public void onShareCancel(ShareRequest shareItem, final ShareListener callback) {
    shareText(shareItem, callback);
  }

  @Override
  public void onShareStart(ShareRequest shareItem, ShareListener callback) {
    shareWithChooser(shareItem, callback);
  }

  @Override
  public void shareNoop(final ShareRequest shareItem, final ShareListener callback) {
    // The base behaviour runs first. The permission check and its multi-item send follow.
    super.shareNoop(shareItem, callback);
    checkStoragePermission(new WhatsAppSendCallback(this, shareItem, callback));
  }

  @Override
  public void onShareSuccess(final ShareRequest shareItem, final ShareListener callback) {
    shareText(shareItem, callback);
  }

  @Override
  public void grantReadPermission(Intent intent) {
    super.grantReadPermission(intent);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }

}
