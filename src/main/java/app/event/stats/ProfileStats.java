/*
 * Logs clicks and shares on the profile tab. Nearly every method builds an ElementPackage with a
 * fixed element id and sets it as the action builder's network override with a count of one. It
 * then attaches a RootMessage from buildAuthorPayload as the policy, naming either the caller's
 * user id or the logged-in user's id read from Me. logProfilePhotoClick attaches photo and author
 * ids instead, and logProfileShareSdk goes through a task builder. logMessageClick and
 * logShareClick send labelled actions with no element package, and logShareClick also reports to
 * Analytics.
 */
package app.event.stats;

import android.util.Log;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;

import com.google.gson.JsonObject;

import lib.client.logging.proto.content.message.nano.AuthorInfo;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.util.StringUtils2;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

/**
 * 「我」tab页相关统计
 */
public final class ProfileStats {

    /**
     * The author here is the logged-in user, read from Me at the moment of the call.
     */
    public static void logProfileDownload() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_download_click";
        elementPackage.type = 1;
        elementPackage.elementId = 1032;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        // buildAuthorPayload is called once per event, so each send carries its own RootMessage.
        builder.setPolicy(buildAuthorPayload(Me.getInstance().getUserId()));
        builder.send();
    }

    // 进入相机页面 (COUNT)
    public static void enterCamera() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_camera_click";
        elementPackage.type = 1;
        elementPackage.elementId = 860;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(Me.getInstance().getUserId()));
        builder.send();
        // Writes the element package to the Android debug log after sending, under the tag
        // ProfileLogger.
        Log.d("ProfileLogger", "enterCamera:" + elementPackage.toString());
    }

    // 进入草稿箱 (COUNT)
    public static void logDraftClick() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_draft_click";
        elementPackage.type = 1;
        elementPackage.elementId = 1198;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(Me.getInstance().getUserId()));
        builder.send();
    }

    /**
     * The author payload names the userId argument, so the caller decides which user the event is
     * attributed to.
     */
    public static void logProfileMenu(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.elementId = 820;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    /**
     * Uses element id 1211, the same id ClickStats.logShareClick sends, but this one adds an
     * author payload.
     */
    public static void logProfileCamera(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.elementId = 1211;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    // 用户进入个人设置页面
    public static void logProfileSetting(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_setting";
        elementPackage.type = 1;
        elementPackage.elementId = 893;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    // 以当前用户为作者记录给定名称的点击
    public static void logProfileEvent(String name) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = name;
        elementPackage.type = 1;
        elementPackage.elementId = 803;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(Me.getInstance().getUserId()));
        builder.send();
    }

    // 用户点击feed
    public static void logProfileAction(String userId) {
        // Uses the same element id 808 as ClickStats.logFeedClick, with the given user attached as
        // author.
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.elementId = 808;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    /**
     * Instead of an author payload, the policy is a RootMessage carrying a ClickPhotoInfo. Both
     * ids pass through emptyIfNull before they are stored.
     */
    public static void logProfilePhotoClick(String photoId, String authorId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_photo_click";
        elementPackage.type = 1;
        elementPackage.elementId = 805;
        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull((CharSequence) photoId);
        clickPhotoInfo.userId = StringUtils2.emptyIfNull((CharSequence) authorId);
        // The ClickPhotoInfo is the only field set on this RootMessage.
        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(rootMessage);
        builder.send();
    }

    /**
     * Works like logProfileMenu, but with element id 821 and no name.
     */
    public static void logProfileLink(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.elementId = 821;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    // 点击头像量(COUNT)
    public static void logProfileHead(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_head";
        elementPackage.type = 1;
        elementPackage.elementId = 810;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    // 点击关注数量(COUNT)
    public static void logProfileFollow(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_follow";
        elementPackage.type = 1;
        elementPackage.elementId = 31;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    /**
     * Mirrors logProfileFollow, with its own name and element id 32.
     */
    public static void logProfileUnfollow(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_unfollow";
        elementPackage.type = 1;
        elementPackage.elementId = 32;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    /**
     * Block and unblock share one private helper and differ only in the element name.
     */
    public static void logBlock(String userId) {
        logProfileUserEvent("profile_block", userId);
    }

    public static void logUnblock(String userId) {
        logProfileUserEvent("profile_unblock", userId);
    }

    /**
     * No element id is set, so these events are told apart by name and carry the given user as
     * author.
     */
    private static void logProfileUserEvent(String name, String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = name;
        elementPackage.type = 1;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    // 分享量
    public static void logProfileShareSdk() {
        // Sent through a task builder rather than an action builder, with no count and no type.
        // The element id 30873 is the same one logProfileShareClick uses.
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 30873;
        TaskLogBuilder builder = LogBuilders.newTaskBuilder();
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(Me.getInstance().getUserId()));
        builder.send();
    }

    // 点击分享按钮
    public static void logProfileShareClick() {
        // Same element id and author as logProfileShareSdk, but sent as a one-count action, still
        // with no type set.
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.elementId = 30873;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(Me.getInstance().getUserId()));
        builder.send();
    }

    // 点击头像编辑信息量(COUNT)
    public static void logProfileEditInfo(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_edit_info";
        elementPackage.type = 1;
        elementPackage.elementId = 822;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    // 消息列表点击(COUNT)
    public static void logProfileNews(String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_news";
        elementPackage.type = 1;
        elementPackage.elementId = 891;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.setPolicy(buildAuthorPayload(userId));
        builder.send();
    }

    /**
     * Same name and element id as logProfilePhotoClick, but this sends no policy payload at all.
     */
    public static void logProfilePhotoTap() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "profile_photo_click";
        elementPackage.type = 1;
        elementPackage.elementId = 805;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(elementPackage);
        builder.send();
    }


    // 点击消息按钮量(COUNT)
    public static void logMessageClick() {
        // Only a label is set; there is no element package, count or payload.
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setLabel("CLICK_MESSAGE");
        actionLogBuilder.send();
    }

    // 点击分享量（COUNT）
    public static void logShareClick(QUser user) {
        // With a null user the object stays empty and the remark becomes {}; otherwise it holds a
        // single author_id property.
        JsonObject jsonObject = new JsonObject();
        if (user != null) {
            jsonObject.addProperty("author_id", user.getUserId());
        }
        // The same JSON string goes to the action log as its remark and to Analytics as the event
        // params, so both records carry identical parameters.
        String params = jsonObject.toString();
        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setLabel("CLICK_SHARE");
        actionLogBuilder.setRemark(params);
        actionLogBuilder.send();

        // The Analytics event is built and logged after the action log is sent, using the same
        // name CLICK_SHARE.
        AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
        builder.setName("CLICK_SHARE");
        builder.setParams(params);
        AnalyticsEvent event = builder.build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Wraps the id in an AuthorInfo of type 1 inside a new RootMessage. Each call returns a fresh
     * message, and a null id is stored as given.
     */
    public static RootMessage buildAuthorPayload(String authorId) {
        AuthorInfo authorInfo = new AuthorInfo();
        authorInfo.userId = authorId;
        authorInfo.type = 1;
        RootMessage rootMessage = new RootMessage();
        rootMessage.authorInfo = authorInfo;
        return rootMessage;
    }
}
