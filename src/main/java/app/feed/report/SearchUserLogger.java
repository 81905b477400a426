package app.feed.report;

import com.dalrario.kwik.entity.QUser;

import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;

/**
 * Clicks on a user row of a user list: opening the profile, and following from the row.
 */
public final class SearchUserLogger {

    private SearchUserLogger() {
    }

    public static void logSearchUserProfile(int position, QUser user) {
        ElementPackage element = new ElementPackage();
        element.name = user.getUserId();
        element.index = position;
        LogBuilders.newActionBuilder().setUnit("USER_PROFILE").setNetworkOverride(element).send();
    }

    public static void logSearchUserFollow(int position) {
        ElementPackage element = new ElementPackage();
        element.index = position;
        LogBuilders.newActionBuilder().setUnit("USER_FOLLOW").setNetworkOverride(element).send();
    }
}
