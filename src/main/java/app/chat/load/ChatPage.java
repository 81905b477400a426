/*
 * Page of chat messages for the paging loader. hasMore reports true for every page, including an
 * empty one.
 */
package app.chat.load;

import app.feed.paging.Pageable;
import f.l.i.message.ChatMessage;

import java.util.List;

public class ChatPage implements Pageable<ChatMessage> {
    public List<ChatMessage> items;

    @Override
    public List<ChatMessage> getItems() {
        return items;
    }

    @Override
    public boolean hasMore() {
        return true;
    }
}
