/*
 * Sends two click analytics actions, each a single-count action whose unit name tells which
 * control was clicked.
 */
package f.j.d.v.c.h.clicklog;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

public final class StatusClickEvents {

    public static void logFriendStatusClick() {
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        // Each call builds a fresh builder and reports a count of exactly one click per call.
        builder.setCount(1);
        builder.setUnit("CLICK_FRIENDSTATUS");
        builder.send();
    }

    public static void logWhatsappConnectClick() {
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setUnit("CLICK_WHATSAPP_CONNECT");
        builder.send();
    }
}
