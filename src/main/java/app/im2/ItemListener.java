/*
 * Listener for single ChatMessage items; onItemChanged is empty, so subclasses override it only if
 * they need it.
 */
package app.im2;

import f.l.i.message.ChatMessage;

public abstract class ItemListener implements Listener<ChatMessage> {
    public void onItemChanged(ChatMessage item) {
    }

}
