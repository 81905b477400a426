/*
 * Immutable event carrying a single int index in its final field.
 */
package app.core.main.record.presenter.event;

public final class IndexEvent {
  public final int index;

  public IndexEvent(int index) {
    this.index = index;
  }
}
