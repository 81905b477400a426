/*
 * Static helpers that report feed-page user actions and page visibility changes to the logging
 * pipeline. Each call gets a fresh builder from LogBuilders, usually stamps flags 285 and a path
 * ending in the item position, sets an action-specific type, unit or label, and sends it at once.
 * Per-item actions attach a RootMessage from buildFeedInfo, so the event carries the photo and
 * user identifiers. Share and re-edit clicks are also sent to Analytics. The class keeps no state,
 * so the methods need no particular call order.
 */
package app.feed.stats;

import android.util.Log;

import com.dalrario.kwik.model.Feed;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.feed.report.EventParams2;
import app.feed.response.AppConfig;
import app.feed.user.FeedUtils;
import sdk.report.base.ReportBuilderBase;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.util.StringUtils2;
import app.log.proto.ClickEvent;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import media.player.feed.FeedPlayer;
import f.j.d.V.util.VideoPlayerUtils;

import java.util.Locale;

public final class FeedLogger {
    // feed页面
    public static void logShareClick(Feed feed, FeedPlayer player, int position) {
        // Unlike the other action methods, here flags and path travel in a ClickEvent handed to
        // setConfig rather than being set on the builder directly.
        ClickEvent ce = new ClickEvent();
        ce.flags = 285;
        ce.url = String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position);

        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // The player stats go in first, so the platform property added next replaces any platform
        // member already present, because Gson's addProperty overwrites an existing key.
        VideoPlayerUtils.fillStatParams(params, feed, player);
        params.addProperty("platform", "whatsapp".toUpperCase());
        // params is not changed after this, so the remark here and the analytics params below
        // serialize the same content.
        String remark = params.toString();

        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setConfig(ce).setLabel("CLICK_SHARE").setRemark(remark);
        // The action log is sent before the Analytics event is built, so it still goes out if the
        // Analytics part throws.
        ac.send();

        AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
        builder.setName("CLICK_SHARE");
        builder.setParams(params.toString());
        AnalyticsEvent event = builder.build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * The enter, leave and resume helpers call this with codes 1, 2 and 3 in code4. The path
     * format matches the action events, so both kinds of record for one item share the same path.
     */
    public static void logPageState(int position, int code) {
        // The builder is held as ReportBuilderBase, so the result of setFlags is cast back to
        // TaskLogBuilder to reach setPath and setCode4. This depends on setFlags returning the
        // builder itself.
        ReportBuilderBase log = LogBuilders.newTaskBuilder();
        ((TaskLogBuilder)log.setFlags(285)).setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position)).setCode4(code).send();
    }

    public static void logPageEnter(int position) {
        logPageState(position, 1);

        // This line goes only to logcat and does not reach the reporting pipeline.
        Log.i("jsmith", "onPageEnter: " + position);
    }

    public static void logPageLeave(int position) {
        logPageState(position, 2);

        Log.i("jsmith", "onPageLeave: " + position);
    }

    public static void logPageResume(int position) {
        logPageState(position, 3);
        Log.i("jsmith", "onPageResume: " + position);
    }

    /**
     * Counts one tap on the comment text for the item at this position. No feed details are
     * attached, unlike logCommentClick.
     */
    public static void logCommentTextClick(int position) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setCount(1);
        ac.setLabel("CLICK_COMMENT_TEXT");
        ac.send();
    }

    public static void logFastCommentShow(int position) {
        // Showing the fast-comment panel is logged as a task event rather than an action, and
        // order 3 is fixed for every call.
        app.log.event.TaskLogBuilder tb = LogBuilders.newTaskBuilder();
        tb.setFlags(285);
        tb.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        tb.setOrder(3).setLabel("SHOW_FAST_COMMENT").send();
    }

    public static void logCommentEmojiClick(int position, AppConfig.CommentItem item) {
        ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setCount(1);
        ac.setLabel("CLICK_COMMENT_EMOJI");
        // Only the chosen item's mId goes into the remark, serialized from the EventParams2
        // builder. item must be non-null, or reading mId throws.
        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("id", item.mId);
        ac.setRemark(params.getParams().toString());
        ac.send();
    }

    /**
     * Sets neither flags nor path, so this record is not tied to a feed position, and Analytics
     * receives only the bare event name.
     */
    public static void logReeditClick() {
        ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setCount(1);
        ac.setLabel("CLICK_REEDIT");
        ac.send();

        Analytics.getInstance().logEvent("CLICK_REEDIT");
    }

    /**
     * Collects the identifiers that the per-item action methods attach through setPolicy. Each
     * FeedUtils lookup is cast to CharSequence and passed through StringUtils2.emptyIfNull before
     * being stored, and type is always 1.
     */
    public static RootMessage buildFeedInfo(Feed feed) {
        ClickPhotoInfo photoInfo = new ClickPhotoInfo();
        photoInfo.photoId = StringUtils2.emptyIfNull((CharSequence) FeedUtils.getPhotoId(feed));
        photoInfo.trackKey = StringUtils2.emptyIfNull((CharSequence) FeedUtils.getPhotoTrackKey(feed));
        photoInfo.llsid = StringUtils2.emptyIfNull((CharSequence) FeedUtils.getLlsid(feed));
        photoInfo.type = 1;
        photoInfo.userId = StringUtils2.emptyIfNull((CharSequence) FeedUtils.getUserId(feed));
        RootMessage message = new RootMessage();
        message.clickPhotoInfo = photoInfo;
        return message;
    }

    /**
     * The per-item action methods below share one pattern: flags 285, the position path, a numeric
     * type, a unit string naming the action, and buildFeedInfo attached via setPolicy. The builder
     * returned by setPolicy is the one that gets sent.
     */
    public static void logUnlikeClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(307);
        ac.setUnit("single_feed_unlike_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    public static void logReportClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(815);
        ac.setUnit("single_feed_report_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    /**
     * Blank-area taps set no type, so only the unit string tells them apart from the other click
     * records.
     */
    public static void logBlankClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setUnit("single_feed_blank_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    public static void logCommentClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(318);
        ac.setUnit("single_feed_comment_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    public static void logMoreClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(837);
        ac.setUnit("single_feed_more_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    /**
     * Each action has its own fixed type; dislike uses 800, which is distinct from unlike's 307.
     */
    public static void logDislikeClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(800);
        ac.setUnit("single_feed_dislike_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    /**
     * Follow and unfollow use the adjacent types 31 and 32, and the unit tells which direction was
     * taken.
     */
    public static void logUnfollowClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(32);
        ac.setUnit("single_feed_unfollow_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    public static void logLikeClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(306);
        ac.setUnit("single_feed_like_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    /**
     * Playback is logged through the same action pattern as taps, with type 805 and its own unit.
     */
    public static void logPhotoPlay(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(805);
        ac.setUnit("single_feed_photo_play");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    public static void logDownloadClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(2);
        ac.setUnit("single_feed_download_click");
        // Also records the photo's mType, widened to double, in the ratio field. feed.mPhoto must
        // be non-null here, unlike in the earlier click methods, which reach the feed only through
        // FeedUtils.
        ac.setRatio((double) feed.mPhoto.mType);
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    public static void logProfileClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(512);
        ac.setUnit("single_feed_profile_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    public static void logFollowClick(int position, Feed feed) {
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setType(31);
        ac.setUnit("single_feed_follow_click");
        app.log.event.ActionLogBuilder msg = ac.setPolicy(buildFeedInfo(feed));
        msg.send();
    }

    /**
     * Builds a query from the user, photo and poster template ids, and String.format writes a null
     * id as the text null. With user u1, photo p2 and template t3 the query is
     * USER_ID=u1&PHOTO_ID=p2&TEMPLATE_ID=t3&SOURCE=poster.
     */
    public static void logPosterTemplateClick(int position, Feed feed) {
        String query = String.format(Locale.ENGLISH, "USER_ID=%s&PHOTO_ID=%s&TEMPLATE_ID=%s&SOURCE=poster", FeedUtils.getUserId(feed), FeedUtils.getPhotoId(feed), feed.mPhoto.mPosterTemplateId);
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setQuery(query);
        // This type 30868 is shared with the MV template click, so only the unit and the SOURCE
        // value separate the two records.
        ac.setType(30868);
        ac.setUnit("single_feed_poster_template_click");
        // setPolicy returns the builder, so send can be chained directly.
        ac.setPolicy(buildFeedInfo(feed)).send();
    }

    /**
     * Mirrors the poster version but reads mMvTemplateId and ends the query with SOURCE=mv.
     * feed.mPhoto must be non-null here as well.
     */
    public static void logMvTemplateClick(int position, Feed feed) {
        String query = String.format(Locale.ENGLISH, "USER_ID=%s&PHOTO_ID=%s&TEMPLATE_ID=%s&SOURCE=mv", FeedUtils.getUserId(feed), FeedUtils.getPhotoId(feed), feed.mPhoto.mMvTemplateId);
        app.log.event.ActionLogBuilder ac = LogBuilders.newActionBuilder();
        ac.setFlags(285);
        ac.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position));
        ac.setQuery(query);
        ac.setType(30868);
        ac.setUnit("single_feed_mv_template_click");
        ac.setPolicy(buildFeedInfo(feed)).send();
    }

}
