/*
 * Sorts conversations newest first, in place, and returns the same list instance.
 */
package message.list.sort;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import java.util.Collections;
import java.util.List;

/**
 * Lite sorter of message conversations.
 */
public final class MessageListSorter {
  /**
   * The list is mutated directly, so it must support modification.
   */
  public static List<MessageListInfo> sort(List<MessageListInfo> infos) {
    Collections.sort(infos, new MessageListInfoComparator());
    return infos;
  }
}
