/*
 * Shares a user profile as a link. The constructor derives userInfo from the user and seeds the
 * reporter. createChooser builds the platform list, buildShareUrl and buildShareText form the link
 * and its message, and sendContent sends it as a link. The started, recorded, complete and error
 * overrides each copy the platform name, URL and source into the reporter before deferring to the
 * base class, so every report carries current values.
 */
package app.share.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserInfo;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.SharePlatformFilter;
import app.share.helper.SharePlatformOrder;
import share.link.ShareUrls;
import share.intent.CallbackPlatform;
import share.intent.ShareTargetBase;

import java.util.ArrayList;
import java.util.List;

public class ProfileSharePresenter extends PlatformShareBase<QUser> {
  /**
   * Profile data of the shared user, read by the text, URL and title builders.
   */
  public UserInfo userInfo;

  public ProfileSharePresenter(BaseActivity activity, QUser user) {
    super(activity, user);
    this.userInfo = UserProfile.fromUser(user).mProfile;
    this.reporter.setAuthorId(this.userInfo.mId);
    // Content type 5 marks profile shares, against 2 and 3 for feeds.
    this.reporter.setContentType(5);
  }

  @Override
  public int getPlatformType() {
    return 7;
  }

  @Override
  public String buildShareText(String originUrl) {
    return TextUtils.equals(Me.getInstance().getUserId(), this.userInfo.mId)
        ? ResourceUtils.getFormattedString(R.string.share_my_profile_title, originUrl)
        : ResourceUtils.getFormattedString(R.string.share_other_profile_title, this.userInfo.mName, originUrl);
  }

  @Override
  public SharePlatformDialog createChooser() {
    List<Integer> list = new ArrayList<>();
    list.add(R.id.platform_id_whatsapp);
    list.add(R.id.platform_id_facebook);
    list.add(R.id.platform_id_messenger);
    list.add(R.id.platform_id_kwai_im);
    SharePlatformOrder.applyRecentOrder(list);
    list.add(R.id.platform_id_copylink);
    list.add(R.id.platform_id_more);
    if (this.content != null && !TextUtils.equals(this.content.getUserId(), Me.getInstance().getUserId())) {
      list.add(R.id.platform_id_report);
      if (this.content.isBlocked()) {
        list.add(R.id.platform_id_unblock);
      } else {
        list.add(R.id.platform_id_block);
      }
    }
    return SharePlatformFilter.buildInstalledPlatforms(list);
  }

  @Override
  public void onShareComplete(ShareTargetBase targetBase, String shareTag) {
    this.reporter.setPlatform(targetBase.getName());
    this.reporter.setUrl(shareTag);
    this.reporter.setSource(getType());
    super.onShareComplete(targetBase, shareTag);
  }

  @Override
  public String buildShareUrl(ShareTargetBase targetBase, String action) {
    // Appends the user id to the profile path prefix, then adds the platform label and the action,
    // for example "copy_link" from shareDirect.
    Uri.Builder builder = Uri.parse(ShareUrls.userPathPrefix + this.userInfo.mId).buildUpon();
    ShareUrls.appendShareParams(builder, targetBase.getLabel(), action);
    return builder.toString();
  }

  @Override
  public String getShareTitle() {
    List<CDNUrl> headUrls = this.userInfo.mHeadUrls;
    if (headUrls.isEmpty()) {
      return this.userInfo.mHeadUrl;
    }
    return headUrls.get(0).mUrl;
  }

  @Override
  public String getDetailTitle() {
    // Uses the placeholder "..." when the profile text is empty.
    return TextUtils.isEmpty(this.userInfo.mText) ? "..." : this.userInfo.mText;
  }

  @Override
  public void sendContent(ShareTargetBase targetBase, ShareTargetBase.ShareRequest request) {
    targetBase.shareLink(request, null);
  }

  @Override
  public void shareDirect(CallbackPlatform callbackPlatform) {
    // Every platform receives a copy_link URL with result code 4 and the user. Only the copy-link
    // icon goes on to reporting; any other platform returns right after the callback.
    String shareUrl = buildShareUrl(callbackPlatform, "copy_link");
    callbackPlatform.onShareResult(4, shareUrl, this.content);
    if (callbackPlatform.getIconRes() != R.id.platform_id_copylink) {
      return;
    }

    this.reporter.setPlatform(callbackPlatform.getName());
    this.reporter.setUrl(shareUrl);
    this.reporter.setSource(getType());

    this.reporter.reportSuccess();

    this.reporter.reportFailure();
  }

  @Override
  public void onShareError(ShareTargetBase platform, String url, String reason) {
    this.reporter.setPlatform(platform.getName());
    this.reporter.setUrl(url);
    this.reporter.setSource(getType());
    super.onShareError(platform, url, reason);
  }

  @Override
  public void recordShare(ShareTargetBase platform, String url) {
    // 哪个平台
    this.reporter.setPlatform(platform.getName());
    this.reporter.setUrl(url);
    // 触发来源
    this.reporter.setSource(getType());
    super.recordShare(platform, url);
  }

  @Override
  public void onShareStarted(ShareTargetBase platform, String url) {
    this.reporter.setPlatform(platform.getName());
    // ShareUrl
    this.reporter.setUrl(url);
    this.reporter.setSource(getType());
    super.onShareStarted(platform, url);
  }
}
