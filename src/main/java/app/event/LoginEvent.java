package app.event;

/**
 * Posted on the default event bus when the user logs in.
 */
public class LoginEvent {
}
