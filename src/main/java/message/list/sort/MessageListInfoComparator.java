/*
 * Orders message list entries by the conversation's updated time, newest first.
 */
package message.list.sort;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import java.util.Comparator;

/**
 * Simple comparator for message list info.
 */
public final class MessageListInfoComparator implements Comparator<MessageListInfo> {
  @Override
  public int compare(MessageListInfo o1, MessageListInfo o2) {
    // The arguments are swapped so that larger times sort first: a time of 200 precedes 100.
    return Long.compare(o2.mKwaiConversation.getUpdatedTime(), o1.mKwaiConversation.getUpdatedTime());
  }
}
