/*
 * Decides whether the rating dialog should appear, and shows it. checkAndShow applies these checks
 * in order: the already-rated flag, a configured cancel limit, a cooldown in days since the last
 * shown time, network connectivity and a remote show switch. showRatingDialog shows and logs the
 * dialog without any checks.
 */
package app.rating;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.util.DialogUtils;
import netinfo.NetworkUtils2;
import app.activity.BaseActivity;

import java.util.concurrent.TimeUnit;

import app.feed.response.AppConfig;

/**
 * 评分弹窗显示帮助类
 */

public final class RatingPrompter {

    public static void showRatingDialog(BaseActivity activity) {
        RatingDialog ratingDialog = new RatingDialog();
        DialogUtils.showFragment(activity, ratingDialog);
        RatingTracker.logDialogShown(activity.getPageSource());
    }

    public static void checkAndShow(BaseActivity activity) {
        if (AppPreferences.hasRatingSuccess()) {
            // 已经评过分，不再显示
            return;
        }
        AppConfig.RatingDialogTriggerThreshold threshold = AppConfigStore.getRatingDialogTriggerThreshold();
        if (threshold == null) {
            return;
        }
        // 取消次数达到配置的上限后不再弹出
        if (AppPreferences.getCancelRatingCount() >= threshold.mMaxRemindThreshold) {
            return;
        }
        // 判断评分弹窗距离上次弹出评分弹窗天数是否范围弹窗展示cd
        long timeDelta = System.currentTimeMillis() - AppPreferences.getLastRatingTime();
        // Example: with a 7-day cooldown, a dialog last shown 3 days ago gives a delta under 7
        // days' worth of millis, so it is skipped.
        boolean isTimeCdEnough = timeDelta >= TimeUnit.DAYS.toMillis(threshold.mRatingCdTime);
        if (isTimeCdEnough && NetworkUtils2.isConnected() && AppConfigStore.isShowRatingDialog()) {
            showRatingDialog(activity);
            // The time is stamped only on this path. Calling showRatingDialog directly leaves the
            // last shown time unchanged.
            AppPreferences.setLastRatingTime(System.currentTimeMillis());
        }
    }
}
