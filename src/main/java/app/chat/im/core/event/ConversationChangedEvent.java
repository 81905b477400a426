package app.chat.im.core.event;

/**
 * Posted on the event bus when a conversation's read state changes.
 */
public class ConversationChangedEvent {
    public final String target;
    public final int targetType;

    public ConversationChangedEvent(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
