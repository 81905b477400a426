/*
 * Immutable event value; PagerPresenter fills it with the previous and the current page index.
 */
package app.detail.state;

public class IndexRange {
  public final int start;
  public final int end;

  public IndexRange(int start, int end) {
    this.start = start;
    this.end = end;
  }
}
