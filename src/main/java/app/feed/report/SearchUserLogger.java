package app.feed.report;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;

/** Logs taps on the search history list. */
public final class SearchUserLogger {

    private SearchUserLogger() {
    }

    public static void logHistoryClick(String history) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "search_history";
        elementPackage.params = history == null ? "" : history;
        send(elementPackage);
    }

    public static void logClearHistoryClick() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "clear_search_history";
        send(elementPackage);
    }

    private static void send(ElementPackage elementPackage) {
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setNetworkOverride(elementPackage);
        logBuilder.send();
    }
}
