/*
 * Static helpers that build and send action log records for the follow list. Each call makes a
 * fresh builder with count 1, fills a root message, an element package or both, and sends the
 * record at once, so no state is shared between calls. User actions carry the user id as content
 * text and the rank as interval. Follow, click and page-view events carry an element package named
 * after the event or page.
 */
package follow.stats;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.wire.message.ContentMessage;
import app.wire.message.RootMessage;

public final class FollowStatLogger {

    public static void logUserAction(int rank, String userId, String event) {
        RootMessage rootMessage = new RootMessage();
        rootMessage.element = new ContentMessage();
        rootMessage.element.text = userId;
        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setUnit(event);
        builder.setType(512);
        builder.setInterval(rank);
        builder.setPolicy(rootMessage);
        builder.send();
    }

    public static void logFollowEvent(String event, String source) {
        RootMessage rootMessage = new RootMessage();
        rootMessage.element = createContent(source);

        ElementPackage info = new ElementPackage();
        info.name = event;
        info.type = 32;

        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(info);
        builder.setPolicy(rootMessage);
        builder.send();
    }

    /**
     * Wraps a string as content text; follow and click events use it for the source.
     */
    public static ContentMessage createContent(String text) {
        ContentMessage content = new ContentMessage();
        content.text = text;
        return content;
    }

    /**
     * Identical to logFollowEvent apart from the element type value.
     */
    public static void logClickEvent(String event, String source) {
        RootMessage rootMessage = new RootMessage();
        rootMessage.element = createContent(source);

        ElementPackage info = new ElementPackage();
        info.name = event;
        info.type = 31;

        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(info);
        builder.setPolicy(rootMessage);
        builder.send();
    }


    /**
     * Page views send no root message, only an element package that sets a kind as well as a type.
     */
    public static void logPageView(String page) {
        ElementPackage info = new ElementPackage();
        info.name = page;
        info.kind = 1;
        info.type = 987;

        ActionLogBuilder builder = LogBuilders.newActionBuilder();
        builder.setCount(1);
        builder.setNetworkOverride(info);
        builder.send();
    }
}
