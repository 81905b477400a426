/*
 * Builds click log events and posts them through the LogManager singleton. Every event carries a
 * click event with action 158 and an element package holding a name and an id. Topic clicks also
 * attach a root message with the clicked tag's details. The named report methods all go through
 * sendStatEvent, which sends no root message.
 */
package app.tag.search.log;

import app.feed.report.LogManager;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.EventPackage;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.wire.message.RootMessage;
import app.wire.message.TopicClickInfo;

public final class TagStatistics {

  /**
   * The arguments are copied into TopicClickInfo as given, with type fixed at 3. The search
   * screens pass source 1 for a recommended tag and 3 for a search result.
   */
  public static void reportTopicClick(String tagId, int position, String keyword,
                                      String tagName, int source) {
    ClickEvent clickEvent = new ClickEvent();
    clickEvent.action = 158;

    ElementPackage element = new ElementPackage();
    element.elementId = 841;
    element.name = "topic_click";

    TopicClickInfo info = new TopicClickInfo();
    info.type = 3;
    info.tagId = tagId;
    info.position = position;
    info.keyword = keyword;
    info.tagName = tagName;
    info.source = source;

    RootMessage rootMessage = new RootMessage();
    rootMessage.topicClickInfo = info;

    EventPackage clientEvent = new EventPackage();
    clientEvent.clickEvent = clickEvent;
    clientEvent.elementPackage = element;
    clientEvent.rootMessage = rootMessage;

    LogManager.getInstance().postEvent(clientEvent);
  }

  public static void reportCreateTopic() {
    sendStatEvent("create_topic", 1381);
  }

  public static void reportCreateTopicConfirm() {
    sendStatEvent("create_topic_confirm", 1381);
  }

  public static void reportTopicNameUpdate() {
    sendStatEvent("topic_name_update", 1223);
  }

  public static void reportTopicContent() {
    sendStatEvent("topic_content", 1223);
  }

  public static void reportTopicName() {
    sendStatEvent("topic_name", 1223);

  }

  /**
   * The named reports use two element ids: create_topic and create_topic_confirm share 1381, while
   * the topic name, name update and content events share 1223.
   */
  public static void sendStatEvent(String name, int eventId) {
    ClickEvent clickEvent = new ClickEvent();
    clickEvent.action = 158;

    ElementPackage element = new ElementPackage();
    element.elementId = eventId;
    element.name = name;

    EventPackage clientEvent = new EventPackage();
    clientEvent.clickEvent = clickEvent;
    clientEvent.elementPackage = element;

    LogManager.getInstance().postEvent(clientEvent);
  }


}
