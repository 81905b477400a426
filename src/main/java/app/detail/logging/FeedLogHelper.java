/*
 * Static helpers that log feed interactions as content, task, action and element-impression
 * records. buildContentPackage and buildRefererUrl supply the shared pieces: a RootMessage with
 * the feed's photo and user ids, and a ClickEvent with source type 7. The content, task and
 * impression methods attach both, while the plain RCO clicks send only a label. The follow and
 * comment-play clicks carry EventParams2 remarks, and only the follow click is also mirrored to
 * Analytics.
 */
package app.detail.logging;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

import app.feed.user.FeedUtils;
import app.feed.report.EventParams2;
import app.feed.report.LogManager;
import app.log.event.ActionLogBuilder;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.util.StringUtils2;
import app.log.proto.ClickEvent;
import app.proto.log.packages.client.nano.event.ElementImpression;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public final class FeedLogHelper {

    /**
     * mode is passed through unchanged, while code5 is fixed at 300 on every call.
     */
    public static void logActionWithType(Feed feed, int mode) {
        ContentLogBuilder createContentBuilder = LogBuilders.newContentBuilder();
        createContentBuilder.setMode(mode);
        createContentBuilder.setCode5(300);
        createContentBuilder.setConfig(buildRefererUrl());
        createContentBuilder.setPolicy(buildContentPackage(feed));
        createContentBuilder.send();
    }

    /**
     * Uses no log builder. It posts an ElementImpression with element id 318, the referer
     * ClickEvent and the feed's RootMessage straight to the LogManager singleton.
     */
    public static void logRcoImpression(Feed feed) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 318;
        ElementImpression elementImpression = new ElementImpression();
        elementImpression.clickEvent = buildRefererUrl();
        elementImpression.element = elementPackage;
        elementImpression.rootMessage = buildContentPackage(feed);
        LogManager.getInstance().postElementRecord(elementImpression);
    }

    public static void logRcoForbidClick() {
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setLabel("CLICK_RCO_FORBID");
        createActionBuilder.send();
    }

    public static void logRcoConsentClick() {
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setLabel("CLICK_RCO_CONSENT");
        createActionBuilder.send();
    }

    public static void logRcoSendClick() {
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setLabel("CLICK_RCO_SEND");
        createActionBuilder.send();
    }

    /**
     * Adds the follow type and the followed user's id and name to a copy() of the feed's stat
     * params. The same string then goes out as the remark of a CLICK_FOLLOW action record (flags
     * 7, code 4) and as CLICK_FOLLOW Analytics params. user must be non-null.
     */
    public static void logFollowClick(Feed feed, User user, String followType) {
        EventParams2.ParamsBuilder copy = FeedUtils.buildStatParams(feed).copy();
        copy.put("follow_type", followType);
        copy.put("follow_user_id", user.mId);
        copy.put("follow_user_name", user.mName);
        EventParams2 params = copy.getParams();
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setFlags(7);
        createActionBuilder.setCode(4);
        createActionBuilder.setRemark(params.toString());
        createActionBuilder.setLabel("CLICK_FOLLOW");
        createActionBuilder.send();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_FOLLOW");
        eventBuilder.setParams(params.toString());
        Analytics.getInstance().logEvent(eventBuilder.build());
    }

    public static void logRcoClick() {
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setLabel("CLICK_RCO");
        createActionBuilder.send();
    }

    /**
     * showDuration is sent as the timestamp exactly as given; no clock is read here.
     */
    public static void logShowComment(Feed feed, long showDuration) {
        TaskLogBuilder createTaskBuilder = LogBuilders.newTaskBuilder();
        createTaskBuilder.setLabel("SHOW_COMMENT");
        createTaskBuilder.setPolicy(buildContentPackage(feed));
        createTaskBuilder.setConfig(buildRefererUrl());
        createTaskBuilder.setTimestamp(showDuration);
        createTaskBuilder.send();
    }

    /**
     * commentId is the comment id and photoId the photo id. Swapping the arguments swaps the logged fields.
     */
    public static void logPlayRcoClick(String commentId, String photoId) {
        // Unlike the other RCO clicks here, this one adds a remark built from the two ids.
        ActionLogBuilder createActionBuilder = LogBuilders.newActionBuilder();
        createActionBuilder.setLabel("CLICK_PLAY_RCO");
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("comment_id", commentId);
        builder.put("photo_id", photoId);
        createActionBuilder.setRemark(builder.getParams().toString());
        createActionBuilder.send();
    }

    /**
     * Null photo or user ids become empty strings, but feed, feed.mPhoto and feed.mUser must all
     * be non-null.
     */
    public static RootMessage buildContentPackage(Feed feed) {
        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull(feed.mPhoto.mId);
        clickPhotoInfo.userId = StringUtils2.emptyIfNull(feed.mUser.mId);
        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;
        return rootMessage;
    }

    /**
     * Returns a new ClickEvent on each call with only sourceType set to 7, the same value
     * DetailLogger.logShareVideo uses.
     */
    public static ClickEvent buildRefererUrl() {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.sourceType = 7;
        return clickEvent;
    }
}
