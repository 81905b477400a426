/*
 * Base share flow for content offered through a fixed platform list. It sets the reporter's author
 * to the current user and its content type to 9, and it runs the inherited platform selection only
 * inside a permission request. The chooser lists WhatsApp, Facebook and Messenger in recent-use
 * order, followed by copy-link and more. Each reporting hook pushes the subclass's createExtras
 * map into the shared reporter, so a subclass only supplies that map.
 */
package app.share.dispatch;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.share.R;

import app.share.dialog.SharePlatformDialog;
import app.share.helper.SharePlatformFilter;
import app.share.helper.SharePlatformOrder;
import share.intent.CallbackPlatform;
import share.intent.ShareTargetBase;
import app.share2.Share;
import app.common.PermissionHelper;
import app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseShare<T> extends PlatformShareBase<T> {
  public BaseShare(BaseActivity host, T content) {
    super(host, content);
    reporter.setAuthorId(Me.getInstance().getUserId());
    reporter.setContentType(9);
  }

  @Override
  public void onPlatformSelected(int platformId, int shareType, Share.ShareCallback callback) {
    // The parent's selection logic runs from inside the permission callback, so nothing is shared
    // until the request is granted.
    PermissionHelper.requestPermission(host,
        () -> BaseShare.super.onPlatformSelected(platformId, shareType, callback));
  }

  @Override
  public SharePlatformDialog createChooser() {
    List<Integer> platforms = new ArrayList<>();
    platforms.add(R.id.platform_id_whatsapp);
    platforms.add(R.id.platform_id_facebook);
    platforms.add(R.id.platform_id_messenger);
    // Only these three entries are passed for reordering, and whatever order applyRecentOrder
    // leaves in the list is kept.
    SharePlatformOrder.applyRecentOrder(platforms);

    // 更多 & 复制排在最后
    platforms.add(R.id.platform_id_copylink);
    platforms.add(R.id.platform_id_more);

    // Entries whose apps are not installed are dropped when the dialog is built.
    return SharePlatformFilter.buildInstalledPlatforms(platforms);
  }

  @Override
  public void shareDirect(CallbackPlatform platform) {
    // The link is built with a copy_link tag and handed straight back to the platform as result
    // code 3, with no chooser step.
    String url = buildShareUrl(platform, "copy_link");
    platform.onShareResult(3, url, null);
  }

  @Override
  public void onShareComplete(ShareTargetBase platform, String id) {
    // Extras are set before delegating, so the event reported by the parent carries them.
    reporter.setExtras(createExtras());
    super.onShareComplete(platform, id);
  }

  @Override
  public void onShareError(ShareTargetBase platform, String id, String message) {
    super.onShareError(platform, id, message);
    reporter.setExtras(createExtras());
  }

  @Override
  public void onShareStarted(ShareTargetBase platform, String id) {
    reporter.setExtras(createExtras());
    super.onShareStarted(platform, id);
  }

  @Override
  public void recordShare(ShareTargetBase platform, String id) {
    reporter.setExtras(createExtras());
    super.recordShare(platform, id);
  }

  /**
   * Called on every reporting event, so it should return a map that reflects the current state
   * each time.
   */
  public abstract HashMap<String, String> createExtras();
}
