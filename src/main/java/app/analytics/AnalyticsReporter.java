/*
 * Sends analytics events to several backends at once. Each named track method builds an optional
 * parameter Bundle, and track merges it over the common base parameters. The merged Bundle then
 * goes to every registered tracker in list order. A static initializer fills the tracker list with
 * the AppsFlyer and Firebase singletons, so the first use of the class registers both. The
 * Bundle-building helpers are public and can also be called on their own.
 */
package app.analytics;

import android.os.Bundle;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.bridge.DeviceConfig;
import app.feed.user.FeedUtils;
import app.util.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsReporter {

    /**
     * This list is public and mutable, so a tracker added later receives every event after that
     * point. Nothing removes duplicates, so a tracker added twice gets each event twice.
     */
    public static List<AnalyticsTracker> trackers = new ArrayList<>();

    static {
        trackers.add(AppsFlyerAnalytics.getInstance());
        trackers.add(FirebaseAnalytics2.getInstance());
    }

    public static void track(String event) {
        track(event, null);
    }

    /**
     * Each call builds a fresh base Bundle, so trackers never share one Bundle between events.
     * Caller params are put after the base keys, so a caller key such as "user_id" overwrites the
     * base value. Null params sends only the three base keys.
     */
    public static void track(String event, Bundle params) {
        Bundle base = baseParams();
        if (params != null) {
            base.putAll(params);
        }

        for (AnalyticsTracker tracker : trackers) {
            tracker.track(event, base);
        }
    }

    public static Bundle baseParams() {
        Bundle params = new Bundle();
        String deviceId = DeviceConfig.getDeviceId();
        params.putString("device_id", deviceId);
        // When no user is logged in, "user_id" is still present in the Bundle, with a null value.
        String userId = Me.getInstance().isLoggedIn() ? Me.getInstance().getUserId() : null;
        params.putString("user_id", userId);
        String language = LocaleUtils.getLanguage();
        params.putString("language", language);
        return params;
    }

    public static void trackAppLaunch() {
        AnalyticsReporter.track("App Launch");
    }

    public static void trackAppStay(long appTimeMillis) {
        AnalyticsReporter.track("App Stay", stayParams(appTimeMillis));
    }

    public static void trackActiveUser() {
        AnalyticsReporter.track("Active User");
    }

    public static void trackLogin() {
        AnalyticsReporter.track("Login");
    }

    /**
     * The result is passed through unchanged as "is_success"; callers decide what its values mean.
     */
    public static void trackUnfollow(String destId, int result) {
        AnalyticsReporter.track("unfollow", followParams(destId, result));
    }

    public static void trackFollow(String destId, int result) {
        AnalyticsReporter.track("follow", followParams(destId, result));
    }

    public static void trackVideoUpload() {
        AnalyticsReporter.track("Video Upload");
    }

    public static void trackVideoComment(Feed feed, int entranceTab) {
        AnalyticsReporter.track("Video Comment", videoParams(feed, entranceTab));
    }

    public static void trackPushClick() {
        AnalyticsReporter.track("Push Click");
    }

    public static void trackVideoView(Feed feed, int entranceTab) {
        AnalyticsReporter.track("Video View", videoParams(feed, entranceTab));
    }

    public static void trackVideoShare(Feed feed, int entranceTab) {
        AnalyticsReporter.track("Video Share", videoParams(feed, entranceTab));
    }

    public static void trackVideoPlayFinished(Feed feed, int entranceTab) {
        AnalyticsReporter.track("Video Play Finished", videoParams(feed, entranceTab));
    }

    public static void trackVideoLike(Feed feed, int entranceTab) {
        AnalyticsReporter.track("Video Like", videoParams(feed, entranceTab));
    }

    public static Bundle stayParams(long appTimeMillis) {
        Bundle params = new Bundle();
        params.putLong("appUseDuration", appTimeMillis);
        return params;
    }

    public static Bundle followParams(String destId, int result) {
        Bundle params = new Bundle();
        params.putString("follow_user", destId);
        params.putInt("is_success", result);
        return params;
    }

    /**
     * Trackers receive these key strings as they stand, so changing any of them changes the
     * reported event schema.
     */
    public static Bundle videoParams(Feed feed, int entranceTab) {
        Bundle params = new Bundle();
        String photoId = FeedUtils.getPhotoId(feed);
        params.putString("photo_id", photoId);
        String userId = FeedUtils.getUserId(feed);
        params.putString("author_id", userId);
        int photoType = FeedUtils.getPhotoType(feed);
        params.putInt("photo_type", photoType);
        params.putInt("enterence_tab", entranceTab);
        return params;
    }
}
