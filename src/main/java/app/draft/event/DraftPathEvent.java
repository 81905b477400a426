/*
 * Immutable event that carries a single draft path to its subscribers.
 */
package app.draft.event;

public final class DraftPathEvent {
  public final String path;

  public DraftPathEvent(String path) {
    this.path = path;
  }
}
