/*
 * Records friends-status user actions twice, once as a LogBuilders record with flags 296 and once
 * as a named AnalyticsEvent sent through the Analytics singleton. The delete, download and post
 * click methods all go through reportFriendStatusAction, which summarizes the chosen feeds with
 * buildStatusStats and attaches that summary to a RootMessage. The step methods pass a yes/no
 * condition and a numeric code to reportLoginEvent. reportPermissionFlow and reportOnboardingStep2
 * send a task record and then the three step reports with step 1 or step 10. All members are
 * static, and no state is kept between calls.
 */
package app.friendstatus.report;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.bridge.AppPreferences;
import app.common.PermissionChecker;
import app.feed.report.EventParams2;
import app.feed.user.FeedUtils;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.log.event.LogBuilders;
import app.net.api.JsonUtils;
import app.util.CollectionUtils;
import app.wire.message.FriendStatusPackage;
import app.wire.message.RootMessage;

import java.util.List;

public final class FriendsStatusReporter {

    /**
     * These strings serve both as log unit names and as analytics event names.
     */
    private static final String AUTO_BACKUP = "AUTO_BACKUP";
    private static final String CLICK_DELETE = "CLICK_FRIENDSSTATUS_DELETE";
    private static final String CLICK_DOWNLOAD = "CLICK_FRIENDSSTATUS_DOWNLOAD";
    private static final String CLICK_POST = "CLICK_FRIENDSSTATUS_POST";
    private static final String CLICK_STARTNOW = "CLICK_FRIENDSSTATUS_STARTNOW";
    private static final String CLI_REQ_STORAGE_PER = "CLICK_TO_REQUEST_STORAGE_PERMISSION";
    private static final String LOGIN = "LOGIN";
    /**
     * This constant is public, unlike the others, so code outside this class can use the same
     * name.
     */
    public static final String CLICK_WHATSAPP_CONNECT = "CLICK_WHATSAPP_CONNECT";

    public static void reportDeleteClick(boolean isLocal, List<Feed> feeds) {
        reportFriendStatusAction(isLocal, feeds, CLICK_DELETE);
    }

    public static void reportDownloadClick(boolean isLocal, List<Feed> feeds) {
        reportFriendStatusAction(isLocal, feeds, CLICK_DOWNLOAD);
    }

    public static void reportPostClick(boolean isLocal, List<Feed> feeds) {
        reportFriendStatusAction(isLocal, feeds, CLICK_POST);
    }

    public static void reportWhatsAppShare(boolean isLocal, List<Feed> feeds) {
        // The log record matches reportFriendStatusAction, but the analytics event is the generic
        // CLICK_SHARE with a platform parameter and no feed summary.
        RootMessage rm = new RootMessage();
        rm.friendStatus = buildStatusStats(isLocal, feeds);
        // The ratio is 1.0 for local feeds and 2.0 otherwise, the same encoding as the package
        // source field.
        LogBuilders.newActionBuilder()
                .setFlags(296)
                .setUnit("CLICK_FRIENDSSTATUS_WHATSAPPSHARE")
                .setRatio(isLocal ? 1.0 : 2.0)
                .setPolicy(rm)
                .send();

        EventParams2.ParamsBuilder params
                = EventParams2.builder()
                .put("is_local", isLocal)
                .put("platform", "whatsapp".toUpperCase());
        String paramsString = params.getParams().toString();

        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName("CLICK_SHARE")
                .setParams(paramsString)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Source is 1 for local and 2 otherwise, and it is set even when the list is empty. In that
     * case the counts keep their defaults and photoIds is left unset.
     */
    public static FriendStatusPackage buildStatusStats(boolean isLocal, List<Feed> feeds) {
        FriendStatusPackage pack = new FriendStatusPackage();
        pack.source = isLocal ? 1 : 2;
        if (!CollectionUtils.isEmpty(feeds)) {
            int count = feeds.size();
            // Photo ids are collected only for non-local feeds, stored at the same index as the
            // feed. Local packages keep photoIds null.
            pack.photoIds = isLocal ? null : new String[count];
            int imageCount = 0, videoCount = 0;
            for (int i = 0; i < count; i++) {
                Feed feed = feeds.get(i);
                // A zero video duration counts the feed as an image, and any other value counts it
                // as a video. For example, durations 0, 12 and 0 give imageCount 2, videoCount 1
                // and totalCount 3.
                if (FeedUtils.getVideoDuration(feed) == 0) imageCount = ++imageCount;
                    else videoCount = ++videoCount;
                if (!isLocal) pack.photoIds[i] = FeedUtils.getPhotoId(feed);
            }
            pack.imageCount = imageCount;
            pack.videoCount = videoCount;
            pack.totalCount = count;
        }
        return pack;
    }

    public static void reportFriendStatusAction(boolean isLocal, List<Feed> feeds, String action) {
        RootMessage rm = new RootMessage();
        rm.friendStatus = buildStatusStats(isLocal, feeds);
        LogBuilders.newActionBuilder()
                .setFlags(296)
                .setUnit(action)
                .setRatio(isLocal ? 1.0 : 2.0)
                .setPolicy(rm)
                .send();

        EventParams2.ParamsBuilder params
                = EventParams2.builder()
                .put("is_local", isLocal);

        // The nested parameters hold source, imageCount, totalCount and the photo ids as JSON,
        // while videoCount reaches only the log record. For local feeds, Gson turns the null
        // photoIds into the text null.
        EventParams2.ParamsBuilder statusParams = EventParams2.builder();
        statusParams.put("source", rm.friendStatus.source)
                .put("imageCount", rm.friendStatus.imageCount)
                .put("totalCount", rm.friendStatus.totalCount)
                .put("photoIds", JsonUtils.GSON.toJson(rm.friendStatus.photoIds));
        String ps = statusParams.getParams().toString();
        // The nested parameters are added to the outer event as one string under
        // friend_status_package.
        params.put("friend_status_package", ps);
        String paramsString = params.getParams().toString();

        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName(action)
                .setParams(paramsString)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Carries no ratio or policy, and the analytics event is logged by name alone.
     */
    public static void reportStartNowClick() {
        LogBuilders.newActionBuilder()
                .setFlags(296)
                .setUnit(CLICK_STARTNOW)
                .send();
        Analytics.getInstance().logEvent(CLICK_STARTNOW);
    }

    /**
     * Sends a task record with code4 1, then the storage, auto-backup and login step reports, each
     * with step 1.
     */
    public static void reportPermissionFlow() {
        LogBuilders.newTaskBuilder()
                .setCode4(1)
                .setFlags(296)
                .send();
        reportStoragePermissionStep(1);
        reportAutoBackupStep(1);
        reportLoginStep(1);
    }

    public static void reportLoginStep(int step) {
        // Uses the current login state as the condition and 831 as the content code.
        reportLoginEvent(LOGIN, Me.getInstance().isLoggedIn(), 831, step);
    }

    public static void reportStoragePermissionStep(int step) {
        // Shares code 947 with reportStoragePermissionResult, so both kinds of storage-permission
        // record carry the same code5.
        reportLoginEvent("STORAGE_PERMISSION", PermissionChecker.hasStoragePermission(),
                947, step);
    }

    /**
     * Sends only the task record with code4 3, with no step reports after it.
     */
    public static void reportFlowStep3() {
        LogBuilders.newTaskBuilder()
                .setCode4(3)
                .setFlags(296)
                .send();
    }

    public static void reportStoragePermissionResult(int step) {
        LogBuilders.newContentBuilder()
                .setCode5(947)
                .setMode(step)
                .setFlags(296)
                .send();
        EventParams2.ValueTracker vt
                = EventParams2.builder()
                .trackValue(step);
        // The tracker holds the step, and each putIfEqual gives the status label for one step
        // value: 9 CANCEL, 7 SUCCESS, 8 FAIL and 1 START. A plain put of an empty status comes
        // last.
        vt.putIfEqual(9, "status", "CANCEL")
                .putIfEqual(7, "status", "SUCCESS")
                .putIfEqual(8, "status", "FAIL")
                .putIfEqual(1, "status", "START")
                .put("status", "");
        EventParams2 params = vt.getBuilder().getParams();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setName(CLI_REQ_STORAGE_PER)
                .setParams(params.toString())
                .build();
        Analytics.getInstance().logEvent(event);
    }

    public static void reportAutoBackupStep(int step) {
        // Uses the auto-backup preference as the condition and 30477 as the content code.
        reportLoginEvent(AUTO_BACKUP, AppPreferences.isEnableAutoBackupStatus(),
                30477, step);
    }

    /**
     * Despite its name, this logs any named condition, with isLogin being whatever flag the caller
     * passes. For example, reportAutoBackupStep(10) with backup enabled sends code5 30477, mode
     * 10, unit AUTO_BACKUP and ratio 1.0, plus an AUTO_BACKUP event with status 10 and is_login
     * true.
     */
    public static void reportLoginEvent(String action, boolean isLogin,
                                        int code5, int step) {
        LogBuilders.newContentBuilder()
                .setCode5(code5)
                .setMode(step)
                .setUnit(action)
                .setRatio(isLogin ? 1.0 : 2.0)
                .setFlags(296)
                .send();
        EventParams2.ParamsBuilder params
                = EventParams2.builder()
                .put("is_login", isLogin);
        String paramsString = params.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
                .setStatus(step)
                .setName(action)
                .setParams(paramsString)
                .build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * Same shape as reportPermissionFlow, but the task uses code4 2 and each of the three step
     * reports uses step 10.
     */
    public static void reportOnboardingStep2() {
        LogBuilders.newTaskBuilder()
                .setCode4(2)
                .setFlags(296)
                .send();
        reportStoragePermissionStep(10);
        reportAutoBackupStep(10);
        reportLoginStep(10);
    }

    public static void reportWhatsAppConnect() {
        // The log unit and the analytics event name both use the public constant.
        LogBuilders.newActionBuilder()
                .setFlags(296)
                .setUnit(CLICK_WHATSAPP_CONNECT)
                .send();
        Analytics.getInstance().logEvent(CLICK_WHATSAPP_CONNECT);
    }
}
