/*
 * Records user actions on one feed item, such as share, follow, like, seek, download and ringtone
 * steps, as log events built through LogBuilders, and the four static methods also report to
 * Analytics. The static methods take the feed as an argument. The instance methods read mFeed,
 * index, mSingle and fullscreen, which callers set through the chainable setters before logging.
 * Almost every instance method attaches two payloads: buildContentPackage, which describes the
 * photo, its author and an optional sound, and buildFeedParams, which gives the page and a URL
 * built from index. mFeed must be set before buildContentPackage, logDownloadClick or any log call
 * that uses it, because those read mFeed's fields without null checks.
 */
package app.feed.click;

import app.feed.report.EventParams2;
import app.feed.user.FeedUtils;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.share2.PlatformIds;
import app.util.StringUtils2;
import app.log.proto.ClickEvent;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.proto.client.log.event.content.message.UgcSoundInfo;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.google.gson.JsonObject;
import media.player.feed.FeedPlayer;
import f.j.d.V.util.VideoPlayerUtils;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

final public class SingleFeedLogger {
    /**
     * The item that every instance event describes; buildContentPackage and logDownloadClick read
     * its nested fields directly.
     */
    public Feed mFeed;
    /**
     * Goes into the URL from singleFeedUrl, and when it equals 12 buildContentPackage also adds
     * sound info.
     */
    public int index;
    /**
     * Picks page 286 over 285 in buildFeedParams and selects the single_feed_detail unit names.
     */
    public boolean mSingle;
    /**
     * In the methods that check both flags, this one is tested first, so it wins over mSingle.
     */
    public boolean fullscreen;

    /**
     * Builds one remark JSON from the player's stat params and sends that same string to the
     * action log and to Analytics, so both get identical params.
     */
    public static void logShare(Feed feed, FeedPlayer player, int platformId) {
        ClickEvent event = new ClickEvent();
        event.page = 286;
        event.params = FeedUtils.buildStatParams(feed).toString();
        JsonObject remark = new JsonObject();
        VideoPlayerUtils.fillStatParams(remark, feed, player);
        // A platformId of 0 leaves out the platform property; any other id adds its name in upper
        // case.
        if (platformId != 0) {
            remark.addProperty("platform", PlatformIds.getPlatformName(platformId).toUpperCase());
        }
        String remarkString = remark.toString();

        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setConfig(event);
        builder.setLabel("CLICK_SHARE");
        builder.setRemark(remarkString);
        builder.send();
        Analytics.getInstance().logEvent(
                AnalyticsEvent.
                        builder()
                        .setName("CLICK_SHARE")
                        .setParams(remarkString).
                        build());
    }

    public static void logDailySelect(Feed feed) {
        // Puts the category name and order onto copy() of the stat params, so
        // feed.mPhotoExt.mDailySelection must be non-null. The resulting params go to both the
        // action log and Analytics.
        EventParams2 params = FeedUtils.buildStatParams(feed).copy()
                .put("daily_select_name", feed.mPhotoExt.mDailySelection.mCategoryName)
                .put("daily_select_order", feed.mPhotoExt.mDailySelection.mCategoryOrder)
                .getParams();
        LogBuilders.newActionBuilder()
                .setFlags(286)
                .setCode(4)
                .setRemark(params.toString())
                .setLabel("CLICK_DAILY_SELECT_ICON")
                .send();
        Analytics.getInstance().logEvent(
                AnalyticsEvent.
                        builder()
                        .setName("CLICK_DAILY_SELECT_ICON")
                        .setParams(params.toString()).
                        build());
    }

    public static void logFollow(Feed feed, User user, String type) {
        // Adds the follow type and the followed user's id and name to a copy of the stat params,
        // so user must be non-null.
        EventParams2 params = FeedUtils.buildStatParams(feed).copy()
                .put("follow_type", type)
                .put("follow_user_id", user.mId)
                .put("follow_user_name", user.mName)
                .getParams();
        LogBuilders.newActionBuilder()
                .setFlags(286)
                .setCode(4)
                .setRemark(params.toString())
                .setLabel("CLICK_FOLLOW")
                .send();
        Analytics.getInstance().logEvent(
                AnalyticsEvent.
                        builder()
                        .setName("CLICK_FOLLOW")
                        .setParams(params.toString())
                        .build());

    }

    public static void logChat(Feed feed) {
        // Unlike the other static methods, this one sends the stat params unchanged, with nothing
        // added.
        EventParams2 params = FeedUtils.buildStatParams(feed);
        LogBuilders.newActionBuilder()
                .setFlags(286)
                .setCode(4)
                .setRemark(params.toString())
                .setLabel("CLICK_CHAT")
                .send();
        Analytics.getInstance().logEvent(
                AnalyticsEvent.
                        builder()
                        .setName("CLICK_CHAT")
                        .setParams(params.toString())
                        .build());
    }

    /**
     * Each setter returns this so calls can chain, e.g. new
     * SingleFeedLogger().setFeed(f).setIndex(3).setSingle(true).
     */
    public SingleFeedLogger setFeed(Feed feed) {
        mFeed = feed;
        return this;
    }

    public SingleFeedLogger setIndex(int index) {
        this.index = index;
        return this;
    }

    public SingleFeedLogger setSingle(boolean single) {
        mSingle = single;
        return this;
    }

    public SingleFeedLogger setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    /**
     * The unit is the fullscreen name if fullscreen is set, else the single-detail name if mSingle
     * is set, else an empty string. The type argument is sent as the ratio.
     */
    public void logBackClick(int type) {
        String unit = "";
        if (fullscreen) {
            unit = "fullscreen_detail_quit_click";
        } else if (mSingle) {
            unit = "single_feed_detail_back_click";
        }
        LogBuilders.newActionBuilder()
                .setUnit(unit)
                .setRatio(type)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Shared body for the fixed code/mode wrappers below. Each wrapper passes one constant pair,
     * for example logRingtoneCancel sends code 1857 with mode 9.
     */
    public void logProgress(int code, int mode) {
        // Uses a content builder instead of an action builder, and passes code through setCode5.
        LogBuilders.newContentBuilder()
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .setCode5(code)
                .setMode(mode)
                .send();
    }

    public void logDownloadFailure() {
        // Shares the mode values of the ringtone wrappers, 8 for failure and 7 for success, and
        // differs from them only by code 1858 versus 1857.
        logProgress(1858, 8);
    }

    public void logDownloadSuccess() {
        logProgress(1858, 7);
    }


    public void logRingtoneCancel() {
        logProgress(1857, 9);
    }

    public void logRingtoneFailure() {
        logProgress(1857, 8);
    }

    public void logRingtoneSuccess() {
        logProgress(1857, 7);
    }

    public void logProfileClick() {
        LogBuilders.newActionBuilder()
                .setType(512)
                .setUnit("single_feed_detail_profile_click")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Like the unlike, dislike, more and report methods, this sends count 1 with its own type
     * constant, here 306. When neither flag is set the unit is an empty string.
     */
    public void logLikeClick() {
        String unit = "";
        if (fullscreen) {
            unit = "fullscreen_detail_like_click";
        } else if (mSingle) {
            unit = "single_feed_detail_like_click";
        }
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setType(306)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Same unit selection as logLikeClick, with type 307.
     */
    public void logUnlikeClick() {
        String unit = "";
        if (fullscreen) {
            unit = "fullscreen_detail_unlike_click";
        } else if (mSingle) {
            unit = "single_feed_detail_unlike_click";
        }
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setType(307)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Same unit selection as logLikeClick, with type 800.
     */
    public void logDislikeClick() {
        String unit = "";
        if (fullscreen) {
            unit = "fullscreen_detail_dislike_click";
        } else if (mSingle) {
            unit = "single_feed_detail_dislike_click";
        }
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setType(800)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Same unit selection as logLikeClick, with type 837.
     */
    public void logMoreClick() {
        String unit = "";
        if (fullscreen) {
            unit = "fullscreen_detail_more_click";
        } else if (mSingle) {
            unit = "single_feed_detail_more_click";
        }
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setType(837)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    public void logPhotoReplay() {
        LogBuilders.newActionBuilder()
                .setType(805)
                .setUnit("single_feed_photo_replay")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Ignores fullscreen. Whether or not mSingle is set, it always chooses a non-empty unit name.
     */
    public void logLandscapeClick() {
        String unit = "";
        if (mSingle) {
            unit = "single_feed_detail_landscape_click";
        } else {
            unit = "single_feed_landscape_click";
        }
        LogBuilders.newActionBuilder()
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Sends type 323. As with logLandscapeClick, the unit depends only on mSingle.
     */
    public void logPhotoPause() {
        String unit = "";
        if (mSingle) {
            unit = "single_feed_detail_photo_pause";
        } else {
            unit = "single_feed_photo_pause";
        }
        LogBuilders.newActionBuilder()
                .setType(323)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Sends type 324; its unit names pair with logPhotoPause.
     */
    public void logPhotoResume() {
        String unit = "";
        if (mSingle) {
            unit = "single_feed_detail_photo_resume";
        } else {
            unit = "single_feed_photo_resume";
        }
        LogBuilders.newActionBuilder()
                .setType(324)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Sends type 322, with its unit picked by mSingle alone.
     */
    public void logSeekBarDrag() {
        String unit = "";
        if (mSingle) {
            unit = "single_feed_detail_seek_bar_drag";
        } else {
            unit = "single_feed_seek_bar_drag";
        }
        LogBuilders.newActionBuilder()
                .setType(322)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Sends the same unit name whether or not mSingle or fullscreen is set.
     */
    public void logCommentClick() {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setType(318)
                .setUnit("single_feed_detail_comment_click")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * The non-fullscreen single unit has no single_feed prefix. The photo's mType is sent as the
     * ratio, so mFeed.mPhoto must be non-null here.
     */
    public void logDownloadClick() {
        String unit = "";
        if (fullscreen) {
            unit = "fullscreen_detail_download_click";
        } else if (mSingle) {
            unit = "detail_download_click";
        }
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setType(2)
                .setUnit(unit)
                .setRatio(mFeed.mPhoto.mType)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Same unit selection as logLikeClick, with type 815.
     */
    public void logReportClick() {
        String unit = "";
        if (fullscreen) {
            unit = "fullscreen_detail_report_click";
        } else if (mSingle) {
            unit = "single_feed_detail_report_click";
        }
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setType(815)
                .setUnit(unit)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * Goes through a task builder rather than an action builder, keeping the same two payloads.
     */
    public void logPlayCompleted() {
        LogBuilders.newTaskBuilder()
                .setUnit("play_completed_show")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * The drag position pos is sent as the ratio; logFfDrag does the same under a different unit.
     */
    public void logRewindDrag(int pos) {
        LogBuilders.newActionBuilder()
                .setUnit("fullscreen_detail_fr_drag")
                .setRatio(pos)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    public void logFfDrag(int pos) {
        LogBuilders.newActionBuilder()
                .setUnit("fullscreen_detail_ff_drag")
                .setRatio(pos)
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    /**
     * The duration argument is passed through setTimestamp.
     */
    public void logShowComment(long duration) {
        LogBuilders.newTaskBuilder()
                .setLabel("SHOW_COMMENT")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .setTimestamp(duration)
                .send();
    }

    /**
     * This and the three ring methods below send count 1 with a fixed unit and set no type.
     */
    public void logMp3Click() {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit("single_feed_mp3_click")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    public void logRingClick() {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit("single_feed_ring_click")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    public void logRingSettingsConfirm() {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit("ring_settings_confirm")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }

    public void logRingSettingsCancel() {
        LogBuilders.newActionBuilder()
                .setCount(1)
                .setUnit("ring_settings_cancel")
                .setPolicy(buildContentPackage())
                .setConfig(buildFeedParams())
                .send();
    }


    public final ClickEvent buildFeedParams() {
        ClickEvent event = new ClickEvent();
        if (mSingle) {
            event.page = 286;
        } else {
            event.page = 285;
        }
        event.url = singleFeedUrl(index);
        return event;
    }

    /**
     * Builds the photo block with a fixed type of 1. Each string goes through
     * StringUtils2.emptyIfNull, but mFeed, mPassBack, mUser and mPhoto themselves are dereferenced
     * directly.
     */
    public final RootMessage buildContentPackage() {
        RootMessage packageMessage = new RootMessage();
        ClickPhotoInfo photoMessage = new ClickPhotoInfo();
        photoMessage.type = 1;
        photoMessage.expTag = StringUtils2.emptyIfNull(mFeed.mPassBack.mExpTag);
        photoMessage.passBack = StringUtils2.emptyIfNull(mFeed.mPassBack.value);
        photoMessage.userId = StringUtils2.emptyIfNull(mFeed.mUser.mId);
        photoMessage.photoId = StringUtils2.emptyIfNull(mFeed.mPhoto.mId);
        packageMessage.clickPhotoInfo = photoMessage;
        // Sound info is added only when both conditions hold; with any other index, or a null
        // mUgcSound, the package carries only the photo block.
        if (index == 12 && mFeed.mPhoto.mUgcSound != null) {
            UgcSoundInfo soundInfo = new UgcSoundInfo();
            soundInfo.id = mFeed.mPhoto.mUgcSound.mId;
            // Joins the author name, an apostrophe and "sound", so author Ana gives Ana'sound.
            soundInfo.name = mFeed.mPhoto.mUgcSound.mAuthorName + '\'' + "sound";
            packageMessage.ugcSoundInfo = soundInfo;
        }
        return packageMessage;
    }


    public static String singleFeedUrl(int index) {
        return "ks://hot/single_feed/" + index;
    }

}
