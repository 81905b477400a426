/*
 * Sends one-off action log events for element interactions. Each method fills an ElementPackage
 * with a fixed type code and name. It then builds an action log with count 1, a second label of
 * "login" or "logout" read from the Me session, and the package as the network override. After
 * that it sends the log. The methods share no state and can be called in any order.
 */
package app.feed.log;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import com.dalrario.kwik.model.Me;

public final class ElementLogger {
    public static void logTrendingTab(boolean trending) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 803;
        // true gives the name "trending" and false gives "recent"; the type code is the same in
        // both cases.
        elementPackage.name = trending ? "trending" : "recent";
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        // The login state is read when the method is called, so the label matches the session at
        // send time.
        logBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        logBuilder.setNetworkOverride(elementPackage);
        logBuilder.send();
    }

    public static void logPhotoClick(boolean trending) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 805;
        elementPackage.name = "tag_photo_click";
        // value is 1 when trending is true and 2 when it is false, under the same type and name.
        elementPackage.value = trending ? 1 : 2;
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        logBuilder.setNetworkOverride(elementPackage);
        logBuilder.send();
    }

    public static void logAudition(boolean isPause) {
        ElementPackage elementPackage = new ElementPackage();
        // One method covers both cases: logAudition(true) sends type 906 with
        // "tag_pause_audition_music", and false sends 904 with "tag_audition_music".
        elementPackage.type = isPause ? 906 : 904;
        elementPackage.name = isPause ? "tag_pause_audition_music" : "tag_audition_music";
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setCount(1);
        logBuilder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        logBuilder.setNetworkOverride(elementPackage);
        logBuilder.send();
    }

    public static void logJoinTopicClick() {
        ElementPackage elementPackage = new ElementPackage();
        // This method takes no parameters, so the code and name never vary.
        elementPackage.type = 842;
        elementPackage.name = "join_topic_button";
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        builder.setNetworkOverride(elementPackage);
        builder.send();
    }

    public static void logTagProfile() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 810;
        elementPackage.name = "tag_profile";
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setLabel2(Me.getInstance().isLoggedIn() ? "login" : "logout");
        builder.setNetworkOverride(elementPackage);
        builder.send();
    }
}
