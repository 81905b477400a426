/*
 * Immutable start-and-count range; the single-index constructor builds a range of exactly one
 * element.
 */
package app.moveeffect.range;

public class IndexRange {

  public final int start;
  public final int count;

  public IndexRange(int start, int count) {
    this.start = start;
    this.count = count;
  }

  public IndexRange(int index) {
    this.start = index;
    this.count = 1;
  }
}
