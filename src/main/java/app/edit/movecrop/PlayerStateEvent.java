package app.edit.movecrop;

/**
 * Where the player view sits for a timeline state: status 1 while trimming, 2 back at rest. Sticker
 * views follow it over duration ms, scaled to height and moved by translationY.
 */
public class PlayerStateEvent {
  public final int status;
  public final int height;
  public final int translationY;
  public final int duration;

  public PlayerStateEvent(int status, int height, int translationY, int duration) {
    this.status = status;
    this.height = height;
    this.translationY = translationY;
    this.duration = duration;
  }

  public PlayerStateEvent(PlayerStateEvent state, int duration) {
    this(state.status, state.height, state.translationY, duration);
  }
}
