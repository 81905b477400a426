/*
 * Chat messages plus a position; MessageListFragment refreshes whenever one is posted.
 */
package message.model;

import f.l.i.message.ChatMessage;

import java.util.List;

public class ItemsPage {
  public List<ChatMessage> items;
  public int position;

  public ItemsPage(List<ChatMessage> items, int position) {
    this.items = items;
    this.position = position;
  }
}
