package app.feed.report2;

import app.log.event.LogBuilders;

public final class ReportHelper {
    /**
     * Sends one action log with the given unit; the flag and type values are fixed.
     */
    public static void sendReport(String unit){
        LogBuilders.newActionBuilder()
                .setFlags(30162).setType(30872)
                .setUnit(unit).send();
    }
}
