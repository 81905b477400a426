/*
 * Immutable event that carries one status key string to subscribers.
 */
package app.status.event;

public class StatusKeyEvent {
  public final String key;

  public StatusKeyEvent(String key) {
    this.key = key;
  }
}
