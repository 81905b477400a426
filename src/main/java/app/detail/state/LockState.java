/*
 * Immutable event; PagerPresenter sets the flag from isFirstItem(), and AvatarPresenter acts only
 * when it is true.
 */
package app.detail.state;

public class LockState {
  public final boolean enabled;

  public LockState(boolean enabled) {
    this.enabled = enabled;
  }
}
