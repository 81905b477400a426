/*
 * Page of conversation rows built by ListResultMapper; hasMore reports true, while fetchMessages
 * answers every later page with an empty list.
 */
package message.list.loader;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import app.feed.paging.Pageable;

import java.util.List;

public class MessageListResult implements Pageable<MessageListInfo> {

  public List<MessageListInfo> items;

  @Override
  public List<MessageListInfo> getItems() {
    return items;
  }

  @Override
  public boolean hasMore() {
    return true;
  }
}
