/*
 * Drives sharing of one feed item. share() opens a two-row share sheet, and each pick sets
 * shareType and passes a platform id to shareToPlatform. onPlatformSelected builds a tracked share
 * URL and chooses a path by shareType. Link types fetch a short link behind a loading dialog and
 * come back through ShareFailureCallback into shareShortLink. Other types start
 * FeedShareFileGenerator after a permission check, and sharePhoto sends a ready file to a platform
 * or the system chooser. Contacts arrive through ShareListLoadCallback into showShareList, and the
 * mutable fields shareType, platformId, shareTask and progress carry state between these steps, so
 * each new pick overwrites the previous one's.
 */
package app.share.dispatch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.ShareListInfo;
import com.dalrario.kwik.share.util.ShareItem;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.analytics.AnalyticsReporter;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.data.model.MessageError;
import app.feed.user.FeedUtils;
import app.net.api.ApiClient;
import app.core.main.api.url.UrlBuilder;
import com.dalrario.router.RouterType;
import app.rating.RatingTrigger;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.FeedShareFileGenerator;
import app.share.helper.FileUriUtil;
import app.share.helper.ShareLinkFetcher;
import app.share.helper.ShareListRepository;
import app.share.helper.ShareTypeUtil;
import share.link.ShareUrls;
import share.log.ShareListLogger;
import share.intent.PlatformFactory;
import share.intent.ShareTargetBase;
import app.share.platform.PrivateMessagePlatform;
import app.share2.Share;
import app.ui.dialog.ShareDialog2;
import app.util.ClipboardUtil;
import app.util.LocaleUtils;
import app.util.MimeTypes;
import app.util.UrlEncoder;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedSharePresenter extends ShareBase<Feed> {
  /**
   * Same object as the base class's content, kept typed as Feed so refreshShareType can inspect
   * it.
   */
  public Feed feed;
  public ShareTargetBase.ShareRequest pendingShare;
  /**
   * Replaced by every startShareTask call; setProgress only reaches the most recent generator and
   * skips the call while none has been created.
   */
  public FeedShareFileGenerator shareTask;
  /**
   * Reset to 0 at each startShareTask and then updated by setProgress.
   */
  public float progress;
  /**
   * Holds a ShareItem value id. The sheet listeners first set it to the picked item's id,
   * refreshShareType may replace it with IMAGE, VIDEO or LINK, and onPlatformSelected,
   * shareShortLink and the file generator all read it.
   */
  public int shareType;
  /**
   * Subscription of the pending short-link fetch; the loading dialog's cancel listener disposes it
   * and sets it back to null.
   */
  public Disposable disposable;
  /**
   * At most three contacts currently shown in the sheet, rebuilt by showShareList and searched by
   * shareToFriend.
   */
  public List<ShareListInfo> shareListItems = new ArrayList<>();
  /**
   * Platform id last resolved by onPlatformSelected. Its starting value, the "more" id, sends
   * sharePhoto straight to the system chooser.
   */
  public int platformId = R.id.platform_id_more;

  /**
   * The content, its user, photo and pass-back must all be non-null, or the reporter setup throws
   * a NullPointerException. Image feeds get content type 3, and every other feed gets 2.
   */
  public FeedSharePresenter(BaseActivity activity, Feed content) {
    super(activity, content);
    this.feed = content;
    this.reporter.setAuthorId(content.mUser.mId);
    this.reporter.setPhotoId(content.mPhoto.mId);
    this.reporter.setExpTag(content.mPassBack.mExpTag);
    if (FeedUtils.isImageType(content)) {
      this.reporter.setContentType(3);
    } else {
      this.reporter.setContentType(2);
    }

    // Gives shareType an initial value from the feed's media type before the user picks anything.
    refreshShareType();
  }

  /**
   * Static bridge that lets helper classes holding a presenter reach the instance method.
   */
  public static String buildShareTitle(FeedSharePresenter presenter, String shareUrl, Feed content, String title, String shareType) {
    return presenter.buildShareTitle(shareUrl, content, title, shareType);
  }

  /**
   * Builds the path "photo/userId/photoId" and has UrlBuilder turn it into an HTTPS URL; for
   * example, user 12 and photo 34 give the path photo/12/34.
   */
  public static String buildPhotoUrl(String userId, String photoId) {
    return UrlBuilder.build(new StringBuilder()
            .append("photo")
            .append("/")
            .append(userId)
            .append("/")
            .append(photoId)
            .toString(),
        RouterType.HTTPS);
  }

  /**
   * A concrete platform id whose platform reports itself available shares the file directly. The
   * "more" id or an unavailable app falls through to an ACTION_SEND intent that carries the file's
   * MIME type, the request text and a Uri from FileUriUtil. shareRequest.file must be non-null.
   */
  public void sharePhoto(ShareTargetBase.ShareRequest shareRequest, ShareTargetBase.ShareListener shareListener) {
    ShareTargetBase targetBase;
    if (platformId != R.id.platform_id_more) {
      targetBase = PlatformFactory.createPlatform(platformId, this.host);
      if (targetBase.isAvailable()) {
        targetBase.share(shareRequest, shareListener);
        return;
      }
    }
    // Despite its name, this variable holds the file's absolute path, which drives both the MIME
    // lookup and the Uri.
    String shareTitle = shareRequest.file.getAbsolutePath();
    String mimeType = MimeTypes.getMimeType(shareTitle);
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType(mimeType);
    intent.putExtra(Intent.EXTRA_TEXT, shareRequest.text);
    Uri uri = FileUriUtil.getFileUri(AppContext.getContext(), shareTitle);
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    launchChooser(intent, shareListener);
  }

  @Override
  public int getPlatformType() {
    // Type code 2 for this presenter; the file and photo subclasses return 10 and 11.
    return 2;
  }

  public boolean isFileShare() {
    // False keeps the generator built in startShareTask non-cancelable; FileSharePresenter
    // overrides this to return true.
    return false;
  }

  /**
   * Checks image first, then video; a feed that matches neither check is shared as LINK.
   */
  public final void refreshShareType() {
    if (FeedUtils.isImageType(feed)) {
      this.shareType = ShareItem.IMAGE.mValueId;
    } else if (FeedUtils.isVideoType(feed)) {
      this.shareType = ShareItem.VIDEO.mValueId;
    } else {
      this.shareType = ShareItem.LINK.mValueId;
    }
  }

  /**
   * Top row of the sheet in display order, with MORE last.
   */
  public final ShareItem[] defaultShareItems() {
    List<ShareItem> list = new ArrayList<>();
    list.add(ShareItem.WHATSAPP);
    list.add(ShareItem.FACEBOOK);
    list.add(ShareItem.INSTAGRAM);
    list.add(ShareItem.MORE);
    ShareItem[] shareItems = new ShareItem[list.size()];
    list.toArray(shareItems);
    return shareItems;
  }

  public static void copyText(FeedSharePresenter presenter, String text) {
    presenter.copyText(text);
  }

  public static void shareShortLink(FeedSharePresenter presenter, String text, Share.ShareCallback callback) {
    presenter.shareShortLink(text, callback);
  }

  public static void showShareList(FeedSharePresenter presenter, List<ShareListInfo> list, ShareDialog2 shareSheet) {
    presenter.showShareList(list, shareSheet);
  }

  @Override
  public void share(final Share.ShareCallback shareCallback) {
    // Shows the fixed top row and the content-dependent bottom row, and passes no cancel listener.
    showShareDialog(defaultShareItems(), buildShareItems(content), new ShareDialog2.ShareItemListener() {
      @Override
      public void onItemSelected(ShareDialog2.ShareItem2 item) {
        // For the app entries and FRIENDS, refreshShareType then replaces the picked id with the
        // feed's media type. For example, a video feed picked under an app entry ends as VIDEO and
        // takes the file path, while a feed that is neither image nor video ends as LINK and takes
        // the short-link path. MORE keeps its own id.
        shareType = item.getId();
        if (shareType == ShareItem.FACEBOOK.mValueId) {
          refreshShareType();
          shareToPlatform(R.id.platform_id_facebook, shareCallback);
        } else if (shareType == ShareItem.WHATSAPP.mValueId) {
          refreshShareType();
          shareToPlatform(R.id.platform_id_whatsapp, shareCallback);
        } else if (shareType == ShareItem.INSTAGRAM.mValueId) {
          refreshShareType();
          shareToPlatform(R.id.platform_id_instagram, shareCallback);
        } else if (shareType == ShareItem.FRIENDS.mValueId) {
          refreshShareType();
          FeedSharePresenter.this.shareToFriend(item);
        } else if (shareType == ShareItem.MORE.mValueId) {
          shareToPlatform(R.id.platform_id_more, shareCallback);
        }
      }
    }, (ShareDialog2.ShareItemListener) new ShareDialog2.ShareItemListener() {
      @Override
      public void onItemSelected(ShareDialog2.ShareItem2 item) {
        // No refreshShareType call here, so shareType stays LINK, COPY_LINK or GIF as picked for
        // the later type checks. Every item except COPY_LINK goes to the "more" platform.
        shareType = item.getId();
        if (shareType == ShareItem.COPY_LINK.mValueId) {
          RatingTrigger.scheduleSessionCheck();
          shareToPlatform(R.id.platform_id_copylink, shareCallback);
        } else {
          shareToPlatform(R.id.platform_id_more, shareCallback);
        }
      }
    }, null);
  }

  /**
   * Starts a fresh generator for the current content, URL and shareType, with its listener given
   * this presenter, the reporter, shareType and the target.
   */
  public final void startShareTask(ShareTargetBase targetBase, String shareUrl) {
    this.progress = 0.0f;
    shareTask = new FeedShareFileGenerator(host, this.content, shareUrl, shareType);
    shareTask.setCancelable(isFileShare());
    shareTask.setListener(new VideoDownloadListener(this, this.reporter, this.shareType, targetBase));
    shareTask.start();
  }

  @SuppressLint({"CheckResult"})
  public final void prepareAndShare(String shareUrl, Share.ShareCallback shareCallback) {
    ShareFailureCallback callback = new ShareFailureCallback(this, this.reporter, this.shareType, shareCallback);
    RxLoadingTransformer.LoadingConfig loadingConfig = new RxLoadingTransformer.LoadingConfig();
    loadingConfig.setMessageRes(R.string.sharing);
    loadingConfig.setCancelableOnTouchOutside(false);
    loadingConfig.setCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        if (disposable != null) {
          disposable.dispose();
          disposable = null;
        }
        onShareStarted((ShareTargetBase) null, shareUrl);
      }
    });
    // Stored so the cancel listener can dispose it. The empty consumer means the real work happens
    // in doOnNext and in the callback.
    disposable = ShareLinkFetcher.fetchShortLink(shareUrl, callback)
        .doOnNext(shortUrl -> onShareComplete(null, shortUrl))
        .compose(new RxLoadingTransformer<>(loadingConfig))
        .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
  }

  /**
   * Marks the reporter's share-target flag with the string "false" before sending the request as
   * plain text; shareShortLink calls this for LINK with a null listener.
   */
  public final void logAndShare(ShareTargetBase.ShareRequest shareRequest, ShareTargetBase.ShareListener shareListener) {
    this.reporter.setShareTarget("false");
    sendText(shareRequest, shareListener);
  }

  // Sends the feed to the picked contact through the in-app messenger.
  public final void shareToFriend(ShareDialog2.ShareItem2 item) {
    // Matches the picked item's label against each contact id, because showShareList stores the id
    // in the label. Only the first match is shared, and no match does nothing.
    for (ShareListInfo shareListInfo : shareListItems) {
      if (!TextUtils.equals(shareListInfo.mId, item.getLabel())) {
        continue;
      }
      ShareListLogger.logShare(shareListInfo, feed);
      ShareTargetBase.ShareRequest shareRequest = new ShareTargetBase.ShareRequest();
      shareRequest.setContent(content);
      ((PrivateMessagePlatform) PlatformFactory.createPlatform(R.id.platform_id_kwai_im, this.host))
          .shareToListInfo(shareRequest, new ToastShareCallback(this), shareListInfo);
      break;
    }
  }

  @Override
  @SuppressLint("CheckResult")
  public void onPlatformSelected(int platformId, int source, Share.ShareCallback shareCallback) {
    ShareTargetBase platform = PlatformFactory.createPlatform(platformId, this.host);
    // Returns silently when the factory has no platform for the id or there is no content to
    // share.
    if (platform == null || this.content == null) {
      return;
    }
    int resolvedPlatformId = platformId;
    // Falls back to the system chooser when WhatsApp is not installed.
    if (resolvedPlatformId == R.id.platform_id_whatsapp && !platform.isAvailable()) {
      int morePlatformId = R.id.platform_id_more;
      platform = PlatformFactory.createPlatform(morePlatformId, this.host);
      resolvedPlatformId = morePlatformId;
    }
    // Stores the source and the resolved id before reporting; sharePhoto later reads platformId to
    // pick a direct target.
    setType(source);
    this.platformId = resolvedPlatformId;
    this.reporter.setSource(source);
    this.reporter.setPlatform(platform.getName());
    this.reporter.setVideoFormat(ShareTypeUtil.getShareChannelTag(this.shareType));
    // Records the share with an empty URL, before the URL is built below.
    recordShare(platform, "");

    // ShareUrl
    String shareUrl = buildShareUrl(this.content.mUser.mId, this.content.mPhoto.mId, this.content.mPassBack.mLlsid, platform.getLabel(), ShareTypeUtil.getShareTypeTag(this.shareType));
    // Reports to the server with the action "system_share", whichever platform was chosen.
    this.reportShareEvent(this.content.mPhoto.mId, "system_share");
    AnalyticsReporter.trackVideoShare(this.content, 0);
    // Branch order matters here. COPY_LINK and LINK go to the short-link flow and FRIENDS goes to
    // the platform callback, none of them checking installation. Any other type, such as IMAGE,
    // VIDEO or GIF, needs the platform available and a granted permission before the file
    // generator starts.
    int shareType = this.shareType;
    if (shareType == ShareItem.COPY_LINK.mValueId) {
      prepareAndShare(shareUrl, shareCallback);
    } else if (shareType == ShareItem.LINK.mValueId) {
      prepareAndShare(shareUrl, shareCallback);
    } else if (shareType == ShareItem.FRIENDS.mValueId) {
      shareViaPlatform(platform, this.content, shareCallback);
    } else if (!platform.isAvailable()) {
      ToastUtil.error(R.string.share_not_install, new Object[0]);
      onShareError(platform, null, "app not install");
    } else {
      final ShareTargetBase shareTargetBase = platform;
      // On grant, the generator runs with the resolved platform; on denial, the error is reported
      // with the reason "no permission".
      PermissionHelper.requestPermission(host,
          () -> startShareTask(shareTargetBase, shareUrl),
          () -> onShareError(shareTargetBase, null, "no permission"));
    }
  }

  public final void reportShareEvent(String photoId, String action) {
    // Empty or null photo ids are skipped without any call or event.
    if (TextUtils.isEmpty(photoId)) {
      return;
    }
    // The API call is not awaited. A failure prints the error and posts a MessageError carrying
    // the photo id and the throwable.
    ApiClient.getApiService().sharePhoto(photoId, action)
        .subscribe(Functions.emptyConsumer(), throwable -> {
          throwable.printStackTrace();
          MessageError messageError = new MessageError(photoId, throwable);
          EventBus.getDefault().post(messageError);
        });
    // This id-only MessageError is posted right after subscribing, whatever the call's outcome.
    MessageError messageError = new MessageError(photoId);
    EventBus.getDefault().post(messageError);
  }

  @Override
  public void setProgress(float progress) {
    // Keeps the latest value and forwards it to the generator once one exists.
    this.progress = progress;
    if (this.shareTask != null) {
      this.shareTask.updateDownloadProgress(this.progress);
    }
  }

  /**
   * Puts the feed in the request's extra and lets the platform report through a
   * ShareCallbackDispatcher that wraps this presenter, the platform and the callback.
   */
  public final void shareViaPlatform(ShareTargetBase base, Feed feed, Share.ShareCallback shareCallback) {
    ShareTargetBase.ShareRequest shareRequest = new ShareTargetBase.ShareRequest();
    shareRequest.extra = feed;
    base.dispatchCallback(shareRequest, new ShareCallbackDispatcher(this, base, shareCallback));
  }

  /**
   * The short URL becomes the request title, and buildShareTitle wraps it in the share text. If
   * the short URL is empty, the text falls back to a freshly built tracked URL, but the title and
   * any copied text stay empty. LINK sends the text, COPY_LINK copies only the bare URL, and any
   * other shareType does nothing here.
   */
  public final void shareShortLink(String shortLinkUrl, Share.ShareCallback shareCallback) {
    ShareTargetBase.ShareRequest shareRequest = new ShareTargetBase.ShareRequest();
    shareRequest.title = shortLinkUrl;
    shareRequest.text = buildShareTitle(shortLinkUrl, this.content, "share_copylink", ShareTypeUtil.getShareTypeTag(this.shareType));

    if (this.shareType == ShareItem.LINK.mValueId) {
      logAndShare(shareRequest, null);
    } else if (this.shareType == ShareItem.COPY_LINK.mValueId) {
      copyText(shareRequest.title);
    }
  }

  public final void copyText(String copyText) {
    // Copies and confirms with a toast; the text is not checked for emptiness.
    ClipboardUtil.copy(copyText);
    ToastUtil.normal(R.string.copyed_to_clipboard, new Object[0]);
  }

  /**
   * Each sheet item is keyed by its ShareItem value id, which lets the listeners compare getId()
   * with ShareItem ids. The sheet is shown under the tag "share_type".
   */
  public final void showShareDialog(ShareItem[] topItems, ShareItem[] bottomItems, ShareDialog2.ShareItemListener topItemListener, ShareDialog2.ShareItemListener bottomItemListener, DialogInterface.OnCancelListener cancelListener) {
    ShareDialog2.ShareBuilder builder = new ShareDialog2.ShareBuilder();
    for (ShareItem item : topItems) {
      ShareDialog2.ShareItem2 topItem = new ShareDialog2.ShareItem2(item.mValueId);
      topItem.setIcon(ResourceUtils.getDrawableRes(item.mIconId));
      builder.addTopItem(topItem);
    }
    for (ShareItem item : bottomItems) {
      ShareDialog2.ShareItem2 bottomItem = new ShareDialog2.ShareItem2(item.mValueId);
      bottomItem.setIcon(ResourceUtils.getDrawableRes(item.mIconId));
      builder.addBottomItem(bottomItem);
    }
    builder.setTopItemListener(topItemListener);
    builder.setBottomItemListener(bottomItemListener);
    builder.setTitleRes(R.string.share_to);
    builder.setOnCancelListener(cancelListener);
    ShareDialog2 shareSheet = builder.build();
    shareSheet.show(this.host.getSupportFragmentManager(), "share_type");
    // Only a logged-in user gets contacts; the callback adds them to this same, already shown
    // sheet.
    if (Me.getInstance().isLoggedIn()) {
      ShareListRepository.loadShareTargets(new ShareListLoadCallback(this, shareSheet));
    }
  }

  public final void showShareList(List<ShareListInfo> shareListInfos, ShareDialog2 shareSheet) {
    // A null or empty result leaves the previous shareListItems and the sheet unchanged.
    if ((shareListInfos == null) || (shareListInfos.size() <= 0)) {
      return;
    }
    shareListItems.clear();
    // Only the first three contacts are offered.
    int k = 0;
    for (ShareListInfo shareListInfo : shareListInfos) {
      k++;
      if (k > 3) {
        break;
      }
      shareListItems.add(shareListInfo);
    }
    List<ShareDialog2.ShareItem2> items = new ArrayList<ShareDialog2.ShareItem2>();
    for (ShareListInfo shareListInfo : shareListItems) {
      ShareDialog2.ShareItem2 friendItem = new ShareDialog2.ShareItem2(R.string.message_share_to_friend, shareListInfo.mName);
      friendItem.setIconUrl(shareListInfo.mAvatarUrl);
      // Stores the contact id in the label so shareToFriend can match a pick back to
      // shareListItems.
      friendItem.setLabel(shareListInfo.mId);
      items.add(friendItem);
    }
    shareSheet.addTopItems(items);
  }

  /**
   * Bottom row: GIF comes first only when the content has a GIF URL, followed by LINK and
   * COPY_LINK.
   */
  public final ShareItem[] buildShareItems(Feed content) {
    List<ShareItem> list = new ArrayList<>();
    if (ShareTypeUtil.hasGifUrl(content)) {
      list.add(ShareItem.GIF);
    }
    list.add(ShareItem.LINK);
    list.add(ShareItem.COPY_LINK);
    ShareItem[] shareItems = new ShareItem[list.size()];
    list.toArray(shareItems);
    return shareItems;
  }

  /**
   * A non-empty shareUrl is used as given. Only an empty one triggers a tracked URL built with
   * title as the label, with the feed's forward params appended. The result fills the
   * share_photo_title string with the author's name and the URL.
   */
  public final String buildShareTitle(String shareUrl, Feed content, String title, String shareType) {
    if (TextUtils.isEmpty(shareUrl)) {
      shareUrl = buildShareUrl(content.mUser.mId, content.mPhoto.mId, content.mPassBack.mLlsid, title, shareType);
      shareUrl = UrlEncoder.appendParams(shareUrl, content.mPassBack.mForwardParams);
    }
    return ResourceUtils.getFormattedString(R.string.share_photo_title, content.mUser.mName, shareUrl);
  }

  /**
   * Appends userId, photoId, llsid, the current time in milliseconds and the device language to
   * the HTTPS photo URL, then the label and type through ShareUrls. For example, user 12 and photo
   * 34 give .../photo/12/34?userId=12&photoId=34&llsid=...&timestamp=...&language=... followed by
   * the share params. The timestamp makes each call's URL different.
   */
  public final String buildShareUrl(String userId, String photoId, String llsid, String label, String shareType) {
    String photoUrl = buildPhotoUrl(userId, photoId);
    Uri.Builder builder = Uri.parse(photoUrl).buildUpon();
    builder.appendQueryParameter("userId", userId);
    builder.appendQueryParameter("photoId", photoId);
    builder.appendQueryParameter("llsid", llsid);
    String timestamp = String.valueOf(System.currentTimeMillis());
    builder.appendQueryParameter("timestamp", timestamp);
    String language = LocaleUtils.getLanguage();
    builder.appendQueryParameter("language", language);
    ShareUrls.appendShareParams(builder, label, shareType);
    return builder.toString();
  }

  @Override
  public SharePlatformDialog createChooser() {
    return null;
  }
}
