package app.feed.tag.log;

import com.dalrario.kwik.model.Feed;

import app.feed.user.FeedUtils;
import app.log.event.LogBuilders;
import app.util.StringUtils2;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.proto.client.log.event.content.message.UgcSoundInfo;

import java.util.Locale;

public final class FeedEventLogger {

  /**
   * The unit string is the only thing that tells click events apart, for example
   * "single_feed_ring_click" or "ring_settings_confirm".
   */
  public static void logClick(Feed item, String unit) {
    RootMessage policy = new RootMessage();
    policy.clickPhotoInfo = buildPhotoInfo(item);
    // buildSoundInfo returns null for a photo without a UGC sound, so ugcSoundInfo is then left
    // null in the message.
    policy.ugcSoundInfo = buildSoundInfo(item);

    LogBuilders.newActionBuilder()
      .setPolicy(policy)
      .setUnit(unit)
      .setFlags(285)
      .setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", 12))
      .send();
  }

  /**
   * item, item.mPhoto and item.mPassBack are dereferenced directly, so none of them may be null.
   * Each string field is passed through emptyIfNull.
   */
  public static ClickPhotoInfo buildPhotoInfo(Feed item) {
    ClickPhotoInfo photoInfo = new ClickPhotoInfo();
    photoInfo.type = 1;
    photoInfo.photoId = StringUtils2.emptyIfNull(item.mPhoto.mId);
    photoInfo.passBack = StringUtils2.emptyIfNull(item.mPassBack.value);
    photoInfo.trackKey = StringUtils2.emptyIfNull(FeedUtils.getPhotoTrackKey(item));
    return photoInfo;
  }

  //取消设置铃声
  public static void logRingSettingsCancel(Feed item) {
    logClick(item, "ring_settings_cancel");
  }
  //确定设置铃声
  public static void logRingSettingsConfirm(Feed item) {
    logClick(item, "ring_settings_confirm");
  }
  public static void logMp3Click(Feed item) {
    logClick(item, "single_feed_mp3_click");
  }
public static void logDownloadFailed(Feed item) {
    // The download methods use code5 1858 and the ringtone methods use 1857. Mode 7 is success,
    // 8 failure and 9 (ringtone only) cancel.
    logHotEvent(item, 1858, 8);
  }

  public static void logDownloadSuccess(Feed item) {
    logHotEvent(item, 1858, 7);
  }

  public static void logRingtoneCancel(Feed item) {
    logHotEvent(item, 1857, 9);
  }

  public static void logRingClick(Feed item) {
    logClick(item, "single_feed_ring_click");
  }

  public static void logRingtoneFailed(Feed item) {
    logHotEvent(item, 1857, 8);
  }

  public static void logRingtoneSuccess(Feed item) {
    logHotEvent(item, 1857, 7);
  }

  /**
   * Unlike logClick, this sets no unit. The event is identified by code5 together with mode.
   */
  public static void logHotEvent(Feed item, int code5, int mode) {
    RootMessage policy = new RootMessage();
    policy.clickPhotoInfo = buildPhotoInfo(item);
    policy.ugcSoundInfo = buildSoundInfo(item);

    LogBuilders.newContentBuilder()
      .setPolicy(policy)
      .setFlags(285)
      .setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", 12))
      .setCode5(code5)
      .setMode(mode)
      .send();
  }

  public static UgcSoundInfo buildSoundInfo(Feed item) {
    if (item.mPhoto.mUgcSound != null) {
      UgcSoundInfo soundInfo = new UgcSoundInfo();
      soundInfo.id = item.mPhoto.mUgcSound.mId;
      // The name is the author name followed by the literal "'sound"; an author name "A" gives
      // "A'sound".
      soundInfo.name = item.mPhoto.mUgcSound.mAuthorName + "'sound";
      return soundInfo;
    }
    return null;
  }
}
