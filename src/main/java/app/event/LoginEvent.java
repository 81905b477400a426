/*
 * An empty marker event; its type alone signals a login.
 */
package app.event;

public class LoginEvent {
}
