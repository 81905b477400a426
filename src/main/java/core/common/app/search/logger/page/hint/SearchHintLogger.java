package core.common.app.search.logger.page.hint;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;

/**
 * Logs the rotating hint of the search box: each hint shown and the hint on screen when the box
 * is tapped.
 */
public final class SearchHintLogger {

    private SearchHintLogger() {
    }

    public static void logHintShow(String hint) {
        send("search_hint_show", hint);
    }

    public static void logHintClick(String hint) {
        send("search_hint_click", hint);
    }

    private static void send(String name, String hint) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = name;
        elementPackage.params = hint == null ? "" : hint;
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setNetworkOverride(elementPackage);
        logBuilder.send();
    }
}
