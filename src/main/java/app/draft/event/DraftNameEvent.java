/*
 * Immutable event that carries a single draft name to its subscribers.
 */
package app.draft.event;

public final class DraftNameEvent {
  public final String name;

  public DraftNameEvent(String name) {
    this.name = name;
  }
}
