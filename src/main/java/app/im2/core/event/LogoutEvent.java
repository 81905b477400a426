package app.im2.core.event;

/**
 * Posted on the event bus when the IM user signed out.
 */
public class LogoutEvent {
}
