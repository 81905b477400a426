/*
 * Immutable wrapper around a single int index.
 */
package app.moveeffect.range;

public class FrameIndex {

  public final int index;

  public FrameIndex(int index) {
    this.index = index;
  }

}
