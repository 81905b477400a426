/*
 * Rx consumer bound to a failed message's status container. It ignores the emitted click value and
 * resends the stored message through its MessageStatusHolder.
 */
package app.chat.holder;

import f.l.i.message.ChatMessage;

import io.reactivex.functions.Consumer;

public class ResendAction implements Consumer<Object> {
    public final MessageStatusHolder holder;
    public final ChatMessage message;

    public ResendAction(MessageStatusHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void accept(Object o) {
        MessageStatusHolder.resend(holder, message);
    }
}
