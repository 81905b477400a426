/*
 * Mutable index paired with a reverse flag, which stays false when the one-argument constructor is
 * used.
 */
package app.moveeffect.range;

public class FlaggedIndex {
  public int index;
  public boolean reverse;

  public FlaggedIndex(int index) {
    this.index = index;
  }

  public FlaggedIndex(int index, boolean reverse) {
    this.index = index;
    this.reverse = reverse;
  }
}
