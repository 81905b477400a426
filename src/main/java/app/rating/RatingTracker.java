/*
 * Builds and sends the rating dialog's log events, all tagged with the page source as flags. It
 * sends a task event when the dialog is shown and action events for submit (with the star as
 * ratio) and for close.
 */
package app.rating;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;

/**
 * 评分弹窗的日志埋点工具
 */

public final class RatingTracker {


    public static void logDialogShown(int source) {
        // A source of 0 is logged as 1; any other source passes through unchanged.
        TaskLogBuilder logBuilder = LogBuilders.newTaskBuilder()
                .setOrder(4)
                .setFlags(source == 0 ? 1 : source)
                .setUnit("ratingDialog")
                .setType(1065);
        logBuilder.send();
    }


    public static void logSubmitEvent(int source, int ratio) {
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder()
                .setFlags(source)
                .setUnit("submit")
                .setRatio(ratio)
                .setType(1066);
        logBuilder.send();
    }

    public static void logCloseEvent(int source) {
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder()
                .setFlags(source)
                .setUnit("close")
                .setType(1066);
        logBuilder.send();
    }
}
