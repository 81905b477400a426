/*
 * Static helpers that each build one ElementPackage and send it as an action log. A history tap
 * carries the tapped text, and null is sent as an empty string. A profile tap carries the user id
 * and row position, and a follow tap carries only the position. The two history events go through
 * send, which also sets a count of 1. The user-row events set a unit name instead of a count.
 */
package app.feed.report;

import com.dalrario.kwik.entity.QUser;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;

/** Logs taps on the search history list and on the rows of a user list (profile, follow). */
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

    public static void logSearchUserProfile(int position, QUser user) {
        ElementPackage element = new ElementPackage();
        // user must be non-null, since its id names the element.
        element.name = user.getUserId();
        element.index = position;
        LogBuilders.newActionBuilder().setUnit("USER_PROFILE").setNetworkOverride(element).send();
    }

    public static void logSearchUserFollow(int position) {
        ElementPackage element = new ElementPackage();
        element.index = position;
        LogBuilders.newActionBuilder().setUnit("USER_FOLLOW").setNetworkOverride(element).send();
    }

    private static void send(ElementPackage elementPackage) {
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setNetworkOverride(elementPackage);
        logBuilder.send();
    }
}
