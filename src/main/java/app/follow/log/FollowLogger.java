package app.follow.log;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.wire.message.RootMessage;
import app.wire.message.TagMessage;

/**
 * Sends one action log for a follow event. The unit is "user" or "tag" depending on isUser, and
 * the tag name goes in tag.
 */
public final class FollowLogger {
  public static void logFollowFrom(boolean isUser, String tagName, int count) {
    RootMessage rootmessage = new RootMessage();
    rootmessage.tag = new TagMessage();
    rootmessage.tag.name = tagName;

    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(count);
    builder.setUnit(isUser ? "user" : "tag");
    builder.setType(803);
    builder.setPolicy(rootmessage);
    builder.send();
  }
}
