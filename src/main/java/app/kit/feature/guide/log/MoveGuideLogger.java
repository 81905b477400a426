/*
 * Sends one analytics event for each guide action, with a fixed event name and no parameters.
 */
package app.kit.feature.guide.log;

import app.analytics.Analytics;

/**
 * Reports what the user does with the move-image guide.
 */
public final class MoveGuideLogger {

    public static void onShow() {
        Analytics.getInstance().logEvent("MOVE_GUIDE_SHOW");
    }

    public static void onCloseClick() {
        Analytics.getInstance().logEvent("MOVE_GUIDE_CLOSE");
    }

    public static void onStartMakeClick() {
        Analytics.getInstance().logEvent("MOVE_GUIDE_START_MAKE");
    }
}
