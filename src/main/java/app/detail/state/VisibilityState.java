/*
 * Immutable event value carrying a single enabled flag fixed at construction.
 */
package app.detail.state;

public class VisibilityState {
  public final boolean enabled;

  public VisibilityState(boolean enabled) {
    this.enabled = enabled;
  }
}
