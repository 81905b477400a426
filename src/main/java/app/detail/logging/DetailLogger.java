/*
 * Static helpers that turn detail-screen interactions into log records. Many click methods go
 * through logDetailEvent, which puts the element name and code in an ElementPackage and the feed's
 * identifiers in a RootMessage, then sends one action record. Chat, share, daily-select and
 * template clicks build a JSON or EventParams2 string and send that same string to both the action
 * log and Analytics. Video-only events go through logVideoEvent and the inherited
 * StatReporter.reportStat. The class declares no fields, so calls share no state here.
 */
package app.detail.logging;

import com.google.gson.JsonObject;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Video;

import java.util.Locale;

import app.feed.response.AppConfig;
import app.common.StatReporter;
import app.feed.user.FeedUtils;
import media.player.feed.FeedPlayer;
import f.j.d.V.util.VideoPlayerUtils;
import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.util.LocaleFormats;
import app.util.StringUtils2;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class DetailLogger extends StatReporter {
    /**
     * Builds a URL-style query from the video id and its author's id, with is_download_page fixed
     * to the string true. A null video gives an empty string, but a non-null video must have a
     * non-null mAuthor. Example: id 12 by author 34 gives
     * photo_id=12&author_id=34&is_download_page=true.
     */
    public static String buildVideoParams(Video video) {
        if (video != null) {
            return LocaleFormats.format("photo_id=%s&author_id=%s&is_download_page=%s", video.mId, video.mAuthor.mId, "true");
        }
        return "";
    }

    /**
     * count is the action count; elementName and elementCode name the element. detailFeed must be
     * non-null, but its null fields become empty strings. label2 records the login state at send
     * time.
     */
    public static void logDetailEvent(int count, String elementName, int elementCode, DetailFeed detailFeed) {
        // Builds the element package and a type-1 ClickPhotoInfo holding the feed's exp tag,
        // pass-back value, photo id and user id, then sets count, login label and both messages on
        // the builder. send() is the last call, so every field is in place when the record leaves.
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = elementName;
        elementPackage.elementId = elementCode;
        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.type = 1;
        clickPhotoInfo.expTag = StringUtils2.emptyIfNull(detailFeed.getExpTag());
        clickPhotoInfo.passBack = StringUtils2.emptyIfNull(detailFeed.getPassBackValue());
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull(detailFeed.getPhotoId());
        clickPhotoInfo.userId = StringUtils2.emptyIfNull(detailFeed.getUserId());
        clickPhotoInfo.expTag = StringUtils2.emptyIfNull(detailFeed.getExpTag());
        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setCount(count);
        createActionBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        createActionBuilder.setNetworkOverride(elementPackage);
        createActionBuilder.setPolicy(rootMessage);
        createActionBuilder.send();
    }

    /**
     * Same payload and send path as logDetailEvent, except the element package carries a label and
     * a params string in place of a name and element code. This lets the comment-emoji methods
     * attach an id as extra params.
     */
    public static void logDetailEventWithExtra(int count, String label, String params, DetailFeed detailFeed) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.label = label;
        elementPackage.params = params;
        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.type = 1;
        clickPhotoInfo.expTag = StringUtils2.emptyIfNull(detailFeed.getExpTag());
        clickPhotoInfo.passBack = StringUtils2.emptyIfNull(detailFeed.getPassBackValue());
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull(detailFeed.getPhotoId());
        clickPhotoInfo.userId = StringUtils2.emptyIfNull(detailFeed.getUserId());
        clickPhotoInfo.expTag = StringUtils2.emptyIfNull(detailFeed.getExpTag());
        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setCount(count);
        createActionBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        createActionBuilder.setNetworkOverride(elementPackage);
        createActionBuilder.setPolicy(rootMessage);
        createActionBuilder.send();
    }

    /**
     * Sends only the photo id, with null turned into an empty string, through the inherited
     * reportStat with 0 as its fourth argument. Unlike logDetailEvent it sets no type, user id or
     * login label. video itself must be non-null.
     */
    public static void logVideoEvent(int count, String elementName, int elementCode, Video video) {
        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull(video.mId);
        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;
        StatReporter.reportStat(count, elementName, elementCode, 0, rootMessage);
    }

    /**
     * Builds the feed's stat params once and sends their string form twice: as the remark of a
     * CLICK_CHAT action record and as the params of a CLICK_CHAT Analytics event. detailFeed.feed
     * is read directly, so detailFeed must be non-null.
     */
    public static void logChatClick(DetailFeed detailFeed) {
        EventParams2 statParams = FeedUtils.buildStatParams(detailFeed.feed);
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setRemark(statParams.toString());
        createActionBuilder.setLabel("CLICK_CHAT");
        createActionBuilder.send();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_CHAT");
        eventBuilder.setParams(statParams.toString());
        Analytics.getInstance().logEvent(eventBuilder.build());
    }

    /**
     * The three comment clicks share element code 300 and differ only in element name.
     */
    public static void logCommentClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_comment_click", 300, detailFeed);
    }

    public static void logCommentInputClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_comment_input_click", 300, detailFeed);
    }

    public static void logCommentPopupInputClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_comment_popup_input_click", 300, detailFeed);
    }

    /**
     * Delete uses code 872 with count 1.
     */
    public static void logDeleteClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_delete_click", 872, detailFeed);
    }

    /**
     * Only requestId == 286 picks the single-feed name; any other value uses the plain detail name. The
     * code is 800 either way.
     */
    public static void logDislikeClick(DetailFeed detailFeed, int requestId) {
        String elementName;
        if (requestId == 286) {
            elementName = "single_feed_detail_dislike_click";
        } else {
            elementName = "detail_dislike_click";
        }
        logDetailEvent(1, elementName, 800, detailFeed);
    }

    /**
     * The three download clicks share code 2, so only the element name tells them apart.
     */
    public static void logDownloadClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_download_click", 2, detailFeed);
    }

    public static void logDownloadGifClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_download_gif_click", 2, detailFeed);
    }

    public static void logDownloadVideoClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_download_video_click", 2, detailFeed);
    }

    /**
     * Follow clicks from the detail screen use code 31.
     */
    public static void logFollowClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_follow_click", 31, detailFeed);
    }

    /**
     * Head and name clicks both use code 512, as does logProfilePull, so the element name and
     * count tell them apart.
     */
    public static void logHeadClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_head_click", 512, detailFeed);
    }

    /**
     * Like uses 306 and unlike 307; logDoubleLikeClick reuses this name and code with a different
     * count.
     */
    public static void logLikeClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_like_click", 306, detailFeed);
    }

    public static void logMoreClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_more_click", 837, detailFeed);
    }

    /**
     * Pause and resume use the adjacent codes 323 and 324.
     */
    public static void logPauseClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_pause_click", 323, detailFeed);
    }

    public static void logResumeClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_resume_click", 324, detailFeed);
    }

    public static void logUnlikeClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_unlike_click", 307, detailFeed);
    }

    public static void logNameClick(DetailFeed detailFeed) {
        logDetailEvent(1, "detail_name_click", 512, detailFeed);
    }

    /**
     * Only shareType == 2 adds a platform field, with the value WHATSAPP. Other values send the player
     * stats alone. The same JSON string goes to the action log and Analytics.
     */
    public static void logShareClick(DetailFeed detailFeed, FeedPlayer feedPlayer, int shareType) {
        JsonObject jsonObject = new JsonObject();
        // fillStatParams writes the player stats into jsonObject first, so the optional platform
        // key follows them in the serialized string.
        VideoPlayerUtils.fillStatParams(jsonObject, detailFeed.getFeed(), feedPlayer);
        if (shareType == 2) {
            jsonObject.addProperty("platform", "whatsapp".toUpperCase());
        }
        String params = jsonObject.toString();
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setLabel("CLICK_SHARE");
        createActionBuilder.setRemark(params);
        createActionBuilder.send();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_SHARE");
        eventBuilder.setParams(params);
        Analytics.getInstance().logEvent(eventBuilder.build());
    }

    /**
     * Carries the same three fields twice: as a query string in the ClickEvent, whose source type
     * is 7, and as a JSON object used for the remark and the Analytics params. is_download_page is
     * a JSON boolean true here but the string true in the query. The JSON lines read video.mId and
     * video.mAuthor.mId, so both video and its author must be non-null even though
     * buildVideoParams accepts a null video.
     */
    public static void logShareVideo(Video video) {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.sourceType = 7;
        clickEvent.params = buildVideoParams(video);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("photo_id", video.mId);
        jsonObject.addProperty("author_id", video.mAuthor.mId);
        jsonObject.addProperty("is_download_page", Boolean.valueOf(true));
        String params = jsonObject.toString();
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setConfig(clickEvent);
        createActionBuilder.setLabel("CLICK_SHARE");
        createActionBuilder.setRemark(params);
        createActionBuilder.send();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_SHARE");
        eventBuilder.setParams(params);
        Analytics.getInstance().logEvent(eventBuilder.build());
    }

    /**
     * Same element as logLikeClick but with count 2, so a double-tap like is told apart only by
     * its count.
     */
    public static void logDoubleLikeClick(DetailFeed detailFeed) {
        logDetailEvent(2, "detail_like_click", 306, detailFeed);
    }

    /**
     * Count 5 with code 512, the code shared with head and name clicks.
     */
    public static void logProfilePull(DetailFeed detailFeed) {
        logDetailEvent(5, "detail_profile_pull", 512, detailFeed);
    }

    /**
     * Sends the given text as the element name under code 841 with count 1 and the login label. No
     * RootMessage is attached, so no photo or user ids are logged. charSequence must be non-null.
     */
    public static void logMusicTagCustom(CharSequence charSequence) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 841;
        elementPackage.name = charSequence.toString();
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setCount(1);
        createActionBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        createActionBuilder.setNetworkOverride(elementPackage);
        createActionBuilder.send();
    }

    /**
     * Type 2 here and type 4 in logMusicTagShow. isUgcPhoto selects the ugc name in both.
     */
    public static void logMusicTagClick(boolean isUgcPhoto) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 841;
        elementPackage.name = isUgcPhoto ? "ugc_music_tag" : "music_tag";
        elementPackage.type = 2;
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setCount(1);
        createActionBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        createActionBuilder.setNetworkOverride(elementPackage);
        createActionBuilder.send();
    }

    public static void logMusicTagShow(boolean isUgcPhoto) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 841;
        elementPackage.name = isUgcPhoto ? "ugc_music_tag" : "music_tag";
        elementPackage.type = 4;
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setCount(1);
        createActionBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        createActionBuilder.setNetworkOverride(elementPackage);
        createActionBuilder.send();
    }

    /**
     * Formats user id, photo id and mv template id with Locale.ENGLISH, then sends the string as
     * the query of an action record (flags 7, code 4, type 30868) and as params of a
     * MAKE_SIMILAR_VIDEO Analytics event. Example: user 5, photo 9, template 3 gives
     * USER_ID=5&PHOTO_ID=9&TEMPLATE_ID=3&SOURCE=mv. feed.mPhoto must be non-null.
     */
    public static void logMvTemplateClick(Feed feed) {
        String params = String.format(Locale.ENGLISH, "USER_ID=%s&PHOTO_ID=%s&TEMPLATE_ID=%s&SOURCE=mv", new Object[]{FeedUtils.getUserId(feed), FeedUtils.getPhotoId(feed), feed.mPhoto.mMvTemplateId});
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setFlags(7);
        createActionBuilder.setCode(4);
        createActionBuilder.setQuery(params);
        createActionBuilder.setType(30868);
        createActionBuilder.setUnit("detail_mv_template_click");
        createActionBuilder.send();
        Analytics instance = Analytics.getInstance();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("MAKE_SIMILAR_VIDEO");
        eventBuilder.setParams(params);
        instance.logEvent(eventBuilder.build());
    }

    /**
     * Matches logMvTemplateClick apart from the poster template id, SOURCE=poster and the unit
     * name. Both send the same Analytics event name, so only SOURCE separates them there.
     */
    public static void logPosterTemplateClick(Feed feed) {
        String params = String.format(Locale.ENGLISH, "USER_ID=%s&PHOTO_ID=%s&TEMPLATE_ID=%s&SOURCE=poster", new Object[]{FeedUtils.getUserId(feed), FeedUtils.getPhotoId(feed), feed.mPhoto.mPosterTemplateId});
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setFlags(7);
        createActionBuilder.setCode(4);
        createActionBuilder.setQuery(params);
        createActionBuilder.setType(30868);
        createActionBuilder.setUnit("detail_poster_template_click");
        createActionBuilder.send();
        Analytics instance = Analytics.getInstance();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("MAKE_SIMILAR_VIDEO");
        eventBuilder.setParams(params);
        instance.logEvent(eventBuilder.build());
    }

    /**
     * Wraps the comment item's id in EventParams2 and sends its string form as element params
     * under the label CLICK_COMMENT_EMOJI. logCommentEmojiPopClick differs only in its label.
     */
    public static void logCommentEmojiClick(DetailFeed detailFeed, AppConfig.CommentItem commentItem) {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("id", Integer.valueOf(commentItem.mId));
        logDetailEventWithExtra(1, "CLICK_COMMENT_EMOJI", builder.getParams().toString(), detailFeed);
    }

    public static void logCommentEmojiPopClick(DetailFeed detailFeed, AppConfig.CommentItem commentItem) {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("id", Integer.valueOf(commentItem.mId));
        logDetailEventWithExtra(1, "CLICK_COMMENT_EMOJI_POP", builder.getParams().toString(), detailFeed);
    }

    /**
     * Has no photo context: it sends a bare CLICK_REEDIT action with count 1 and logs the
     * Analytics event by name alone, with no params.
     */
    public static void logReeditClick() {
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setCount(1);
        createActionBuilder.setLabel("CLICK_REEDIT");
        createActionBuilder.send();
        Analytics.getInstance().logEvent("CLICK_REEDIT");
    }

    /**
     * Code 837 is also used by logMoreClick and logDownloadDeleteClick; only the photo id is
     * attached.
     */
    public static void logViewOriginalPostClick(Video video) {
        logVideoEvent(1, "detail_view_original_post_click", 837, video);
    }

    /**
     * As in logDislikeClick, requestId 286 selects the single-feed name; the code is 815 either
     * way.
     */
    public static void logReportClick(DetailFeed detailFeed, int requestId) {
        logDetailEvent(1, requestId == 286 ? "single_feed_detail_report_click" : "detail_report_click", 815, detailFeed);
    }

    /**
     * Adds the daily-selection category name and order to a copy() of the feed's stat params. It
     * then sends the result to both the action log and Analytics under CLICK_DAILY_SELECT_ICON.
     * detailFeed.feed.mPhotoExt.mDailySelection must be non-null.
     */
    public static void logDailySelectClick(DetailFeed detailFeed) {
        EventParams2.ParamsBuilder copy = FeedUtils.buildStatParams(detailFeed.feed).copy();
        copy.put("daily_select_name", detailFeed.feed.mPhotoExt.mDailySelection.mCategoryName);
        copy.put("daily_select_order", detailFeed.feed.mPhotoExt.mDailySelection.mCategoryOrder);
        EventParams2 params = copy.getParams();
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setRemark(params.toString());
        createActionBuilder.setLabel("CLICK_DAILY_SELECT_ICON");
        createActionBuilder.send();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_DAILY_SELECT_ICON");
        eventBuilder.setParams(params.toString());
        Analytics.getInstance().logEvent(eventBuilder.build());
    }

    /**
     * Same path as logViewOriginalPostClick: code 837, count 1, photo id only.
     */
    public static void logDownloadDeleteClick(Video video) {
        logVideoEvent(1, "detail_download_delete_click", 837, video);
    }
}
