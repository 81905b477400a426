/*
 * Immutable event value with two forms. The flag-only constructor sets state 1 and both indexes to
 * 0. The other constructor takes a state and a start and end index, with enabled false.
 */
package app.detail.state;

public class PlaybackState {
  public final int state;
  public final int startIndex;
  public final int endIndex;
  public final boolean enabled;

  public PlaybackState(boolean enabled) {
    this.enabled = enabled;
    this.state = 1;
    this.startIndex = this.endIndex = 0;
  }

  public PlaybackState(int state, int startIndex, int endIndex) {
    this.enabled = false;
    this.state = state;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }
}
