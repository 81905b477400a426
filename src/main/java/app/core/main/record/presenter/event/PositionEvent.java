/*
 * Immutable event carrying a single int position in its final field.
 */
package app.core.main.record.presenter.event;

public final class PositionEvent {
  public final int position;

  public PositionEvent(int position) {
    this.position = position;
  }
}
