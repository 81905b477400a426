/*
 * Immutable event carrying one boolean flag for its subscribers.
 */
package app.status.event;

public class StatusToggleEvent {
  public final boolean flag;

  public StatusToggleEvent(boolean flag) {
    this.flag = flag;
  }
}
