/*
 * An empty marker event; its type alone signals a logout.
 */
package app.event;

public class LogoutEvent {
}
