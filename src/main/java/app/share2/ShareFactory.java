/*
 * Creates Share objects through the ShareModuleBridge found in ProxyRegistry, passing an int type
 * code for each data kind, and falls back to Share.EMPTY when there is no bridge or share. The
 * typed creators call show() at once, while the album and link paths go straight to
 * shareToPlatform or share.
 */
package app.share2;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.module.R;
import com.dalrario.kwik.module.impl.share.ShareModuleBridge;

import app.activity.BaseActivity;
import app.music.model.LinkShareModel;
import app.music.model.MusicInfo2;
import app.music.model.ShareAlbum;
import app.music.model.StringPair;
import app.music.model.StringTriple;
import app.proxy.ProxyRegistry;
import app.util.AppChecker;

public final class ShareFactory {
  public static Share createUserShare(BaseActivity activity, QUser user) {
    // Type codes passed on: feed 1, user 2, video 3, topic 4, group 5, tag 11, album 12,
    // link-to-platform 13, link-or-more 14.
    return createAndShow(activity, user, 2);
  }

  public static Share createFeedShare(BaseActivity activity, Feed feed) {
    return createAndShow(activity, feed, 1);
  }

  public static Share createVideoShare(BaseActivity activity, Video video) {
    return createAndShow(activity, video, 3);
  }

  public static Share createTopicShare(BaseActivity activity, MusicInfo2 topic) {
    return createAndShow(activity, topic, 4);
  }

  public static Share createGroupShare(BaseActivity activity, StringTriple group) {
    return createAndShow(activity, group, 5);
  }

  public static Share createAndShow(BaseActivity activity, Object data, int type) {
    Share share = createShare(activity, data, type);
    share.show();
    return share;
  }

  public static Share createTagShare(BaseActivity activity, StringPair tag) {
    return createAndShow(activity, tag, 11);
  }

  /**
   * Shares at once to the album's platform, without calling show() first.
   */
  public static Share shareAlbum(BaseActivity activity, ShareAlbum album, Share.ShareCallback callback) {
    Share share = createShare(activity, album, 12);
    // album must be non-null; its platform field is used directly as the platform id.
    share.shareToPlatform(album.platform, callback);
    return share;
  }

  public static Share createShare(BaseActivity activity, Object data, int type) {
    ShareModuleBridge bridge = ProxyRegistry.get(ShareModuleBridge.class);
    // A missing bridge and a null share from the bridge both lead to Share.EMPTY, so createShare
    // always returns a usable object.
    Share share = bridge != null ? bridge.createShare(activity, data, type) : null;
    if (share == null) {
      share = Share.EMPTY;
    }
    return share;
  }

  public static Share shareItemToPlatform(BaseActivity activity, LinkShareModel linkShareModel, Share.ShareCallback callback) {
    Share share = createShare(activity, linkShareModel, 13);
    // Falls back to the "more" chooser unless a usable platform is given
    if (linkShareModel.platforms != null && (!linkShareModel.platformSpecific || (!"more".equals(linkShareModel.platforms[0]) && AppChecker.isPackageInstalled(PlatformIds.getPackageNameByKey(linkShareModel.platforms[0]))))) {
      // Reached when platforms is non-null and either the model is not platform-specific or its
      // first key is not "more" and that key's package is installed. When platformSpecific is set,
      // platforms needs at least one entry.
      if (linkShareModel.platformSpecific) {
        share.shareToPlatform(PlatformIds.getPlatformIdByKey(linkShareModel.platforms[0]), callback);
      } else {
        share.share(callback);
      }
    }
    else {
      share.shareToPlatform(R.id.platform_id_more, callback);
    }
    return share;
  }

  public static Share shareItemOrMore(BaseActivity activity, LinkShareModel linkShareModel, Share.ShareCallback callback) {
    Share share = createShare(activity, linkShareModel, 14);
    // Same choice as shareItemToPlatform; only the type code 14 passed to the bridge differs.
    if (linkShareModel.platforms != null && (!linkShareModel.platformSpecific || (!"more".equals(linkShareModel.platforms[0]) && AppChecker.isPackageInstalled(PlatformIds.getPackageNameByKey(linkShareModel.platforms[0]))))) {
      if (linkShareModel.platformSpecific) {
        share.shareToPlatform(PlatformIds.getPlatformIdByKey(linkShareModel.platforms[0]), callback);
      } else {
        share.share(callback);
      }
    } else {
      share.shareToPlatform(R.id.platform_id_more, callback);
    }
    return share;
  }
}
