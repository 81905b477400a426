/*
 * Holds the trigger rules for the rating dialog, all kept in RatingPrefs counters and timestamps.
 * Each trigger first calls canShowForSource with its own source number: 1 for onLaunch, 2 for the
 * session check, 3 for usage time, 4 for the event key and 5 for the action counts. Every trigger
 * that fires clears the show flag, and no trigger passes while that flag is false. Usage time is
 * an open span started by markSessionStart that pauseUsageTimer folds into a stored total.
 */
package app.rating;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.bridge.RatingPrefs;
import app.feature.config.ExperimentManager;
import app.network2.SchedulerPools;
import netinfo.NetworkUtils2;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

/**
 *  应用内评分触发工具
 */
public final class RatingTrigger {

    //  次数
    @SuppressLint("CheckResult")
    public static void onLaunch(BaseActivity baseActivity) {
        // The counter is incremented on every call, even when the gate fails. The check uses the
        // new value, so the fifth call is the first that can fire.
        int count = RatingPrefs.getDownloadVideoNumber();
        RatingPrefs.setDownloadVideoNumber(count + 1);
        if (canShowForSource(1) && count + 1 >= 5) {
            // Cleared before the 2-second timer, so a second call during the delay cannot schedule
            // another dialog.
            RatingPrefs.setShowRating(false);
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(aLong -> RatingPrompter.showRatingDialog(baseActivity));
        }
    }

    public static void onActionCount(BaseActivity baseActivity) {
        int count = RatingPrefs.getPlayVideoNumber();
        RatingPrefs.setPlayVideoNumber(count + 1);
        // Needs the hundredth or a later call, plus a calendar day different from first start
        // while first start was under three days ago.
        if (canShowForSource(5) && isNewDaySinceLastPrompt() && count + 1 >= 100) {
            RatingPrompter.showRatingDialog(baseActivity);
            RatingPrefs.setShowRating(false);
        }
    }

    //  活跃
    public static void checkUsageDuration(BaseActivity activity) {
        if (!canShowForSource(3)) {
            return;
        }
        // The stored total plus the span still open since markSessionStart. For example, 20 stored
        // minutes plus 6 running minutes gives 26, which passes.
        long totalUsage = RatingPrefs.getPlayVideoTime() + (System.currentTimeMillis() - RatingPrefs.getSingleStartPlayTime());
        // toMinutes truncates, so 25 minutes 59 seconds counts as 25 and fails. The total must be
        // strictly more than 25.
        boolean thresholdMet = TimeUnit.MILLISECONDS.toMinutes(totalUsage) > 25;
        if (thresholdMet) {
            RatingPrefs.setShowRating(false);
            RatingPrompter.showRatingDialog(activity);
        }
    }

    public static void incrementSessionCount() {
        int count = RatingPrefs.getShareVideoNumber();
        RatingPrefs.setShareVideoNumber(count + 1);
    }

    public static void markSessionStart() {
        // A zero start means no span is open. An open span is left alone, so repeated calls do not
        // restart it.
        if (RatingPrefs.getSingleStartPlayTime() == 0) {
            RatingPrefs.setSingleStartPlayTime(System.currentTimeMillis());
        }
    }

    public static void checkSessionThreshold() {
        BaseActivity current = AppContext.getCurrentActivity();
        // Runs from a timer, so it uses whatever activity is current at that moment. It skips when
        // none is shown or that activity is finishing.
        if (current == null || current.isFinishing()) {
            return;
        }
        if (canShowForSource(2) && RatingPrefs.getShareVideoNumber() >= 2) {
            RatingPrefs.setShowRating(false);
            RatingPrompter.showRatingDialog(current);
        }
    }

    @SuppressLint("CheckResult")
    public static void scheduleSessionCheck() {
        // Waits 2 seconds on the async scheduler, then runs the check on the main scheduler, where
        // the dialog can be shown.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(aLong -> checkSessionThreshold());
    }

    public static void onSessionCountReached(BaseActivity baseActivity) {
        if (canShowForSource(5) && isNewDaySinceLastPrompt() && RatingPrefs.getShareVideoNumber() >= 2) {
            RatingPrompter.showRatingDialog(baseActivity);
            RatingPrefs.setShowRating(false);
        }
    }

    public static void checkUsageSince(BaseActivity activity, long startTime) {
        if (!canShowForSource(3)) {
            return;
        }
        // Same rule as checkUsageDuration, except the open span starts at the caller's startTime
        // instead of the stored start.
        long totalUsage = RatingPrefs.getPlayVideoTime() + (System.currentTimeMillis() - startTime);
        boolean thresholdMet = TimeUnit.MILLISECONDS.toMinutes(totalUsage) > 25;
        if (thresholdMet) {
            RatingPrefs.setShowRating(false);
            RatingPrompter.showRatingDialog(activity);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isNewDaySinceLastPrompt() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(System.currentTimeMillis());
        // Both dates use the default time zone. The comparison is against the first start
        // timestamp.
        String lastPromptDate = sdf.format(RatingPrefs.getFirstStartTimestamp());
        boolean isDifferentDay = !currentDate.equals(lastPromptDate);
        boolean withinInstallWindow = daysSinceInstall() < 3;
        return isDifferentDay && withinInstallWindow;
    }

    public static void pauseUsageTimer() {
        if (RatingPrefs.getSingleStartPlayTime() != 0) {
            // Adds the open span to the stored total and resets the start to 0, so pausing twice
            // adds the span only once.
            RatingPrefs.setPlayVideoTime(RatingPrefs.getPlayVideoTime() + (System.currentTimeMillis() - RatingPrefs.getSingleStartPlayTime()));
            RatingPrefs.setSingleStartPlayTime(0L);
        }
    }

    public static int daysSinceInstall() {
        long elapsedMillis = System.currentTimeMillis() - RatingPrefs.getFirstStartTimestamp();
        // Truncates to whole days: 71 hours since first start gives 2, which is still inside the
        // three-day window.
        return (int) TimeUnit.MILLISECONDS.toDays(elapsedMillis);
    }

    public static void addUsageTime(long duration) {
        RatingPrefs.setPlayVideoTime(RatingPrefs.getPlayVideoTime() + duration);
    }

    public static void checkEventTrigger(BaseActivity activity, String eventKey) {
        if (!canShowForSource(4)) {
            return;
        }
        String storedKey = RatingPrefs.getFirstPostVideoId();
        // Fires only when eventKey equals the id stored by saveIfEmpty. TextUtils.equals treats
        // two nulls as equal.
        if (TextUtils.equals(storedKey, eventKey)) {
            RatingPrompter.showRatingDialog(activity);
            RatingPrefs.setShowRating(false);
        }
    }

    public static void saveIfEmpty(String videoId) {
        String current = RatingPrefs.getFirstPostVideoId();
        // Only an empty string is replaced. A stored null does not equal "" and is kept.
        if (TextUtils.equals(current, "")) {
            RatingPrefs.setFirstPostVideoId(videoId);
        }
    }

    public static void checkActionCount(BaseActivity baseActivity) {
        if (canShowForSource(5) && isNewDaySinceLastPrompt()) {
            // Either count alone is enough: share count of 2 or more, or play count of 100 or
            // more.
            if (RatingPrefs.getShareVideoNumber() >= 2 || RatingPrefs.getPlayVideoNumber() >= 100) {
                RatingPrompter.showRatingDialog(baseActivity);
                RatingPrefs.setShowRating(false);
            }
        }
    }

    // eventType 需与实验配置的触发来源一致
    public static boolean canShowForSource(int eventType) {
        // Each check returns early. The cancel limit here is fixed at 3, apart from the configured
        // limit that RatingPrompter uses.
        if (daysSinceInstall() >= 3) {
            return false;
        }

        if (AppPreferences.hasRatingSuccess()) {
            // 已经评过分，不再显示
            return false;
        }
        if (AppPreferences.getCancelRatingCount() >= 3) {
            return false;
        }

        boolean flowControl = RatingPrefs.getShowRating();
        if (!flowControl) {
            return false;
        }

        int configuredType = ExperimentManager.getInstance()
                .getConfig()
                .mRatingDialogTriggerSource;
        // Only the single source number set in the experiment config can fire. For example, a
        // configured 3 enables only the usage-time checks.
        boolean matchesEvent = eventType == configuredType;

        return matchesEvent && NetworkUtils2.isConnected();
    }


}
