/*
 * Builds and sends action logs for tag interactions in the following list: a click on a tag row,
 * plus collect and cancel-collect from its follow button. Each method puts the tag into a
 * RootMessage, sets count 1, a unit string and a type code, then sends.
 */
package app.follow.tag.action;

import com.dalrario.kwik.model.Tag;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.wire.message.RootMessage;
import app.wire.message.TagMessage;

public final class TagActionLogger {
  public static void logTagClick(int position, Tag tag) {
    RootMessage rootmessage = new RootMessage();
    rootmessage.tag = new TagMessage();
    rootmessage.tag.id = tag.mId;
    rootmessage.tag.name = tag.mName;

    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setUnit("following_list_tag_click");
    builder.setType(841);
    // Interval carries the row position; TagItemPresenter passes the adapter position plus one, so
    // the first row logs 1.
    builder.setInterval(position);
    builder.setPolicy(rootmessage);
    builder.send();
  }

  public static void logCancelCollect(Tag tag) {
    RootMessage rootmessage = new RootMessage();
    rootmessage.tag = toTagPacket(tag);

    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setUnit("following_list_cancel_collect_tag");
    builder.setType(1380);
    builder.setPolicy(rootmessage);
    builder.send();
  }

  /**
   * Copies id, name and type, whereas logTagClick sets only id and name itself.
   */
  public static TagMessage toTagPacket(Tag tag) {
    TagMessage tagPb = new TagMessage();
    tagPb.id = tag.mId;
    tagPb.name = tag.mName;
    tagPb.type = tag.mType;
    return tagPb;
  }

  public static void logCollect(Tag tag) {
    RootMessage rootmessage = new RootMessage();
    rootmessage.tag = toTagPacket(tag);

    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setUnit("following_list_collect_tag");
    builder.setType(1379);
    builder.setPolicy(rootmessage);
    builder.send();
  }
}
