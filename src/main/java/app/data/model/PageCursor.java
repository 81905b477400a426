/*
 * Holds a mutable int position, first set by the constructor.
 */
package app.data.model;

public class PageCursor {
  public int position;

  public PageCursor(int pos) {
    position = pos;
  }
}
