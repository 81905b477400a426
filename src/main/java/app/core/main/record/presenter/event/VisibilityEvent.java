/*
 * Immutable event carrying a View visibility value, which PreviewEventHandler applies to the photo
 * layout.
 */
package app.core.main.record.presenter.event;

public final class VisibilityEvent {
  public final int visibility;

  public VisibilityEvent(int visibility) {
    this.visibility = visibility;
  }
}
