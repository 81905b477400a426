/*
 * Pairs a string key with one ChatMessage; both fields stay mutable.
 */
package message.model;

import f.l.i.message.ChatMessage;

public class KeyedItem {
  public String key;
  public ChatMessage item;

  public KeyedItem(String key, ChatMessage item) {
    this.key = key;
    this.item = item;
  }
}
