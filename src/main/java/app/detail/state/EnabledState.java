/*
 * Immutable event value carrying a single enabled flag fixed at construction.
 */
package app.detail.state;

public class EnabledState {
  public final boolean enabled;

  public EnabledState(boolean enabled) {
    this.enabled = enabled;
  }
}
