package app.chat.im.core.event;

/**
 * Posted on the event bus when the link can send again.
 */
public class SendAvailableEvent {
}
