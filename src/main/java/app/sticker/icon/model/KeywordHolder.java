/*
 * An immutable wrapper that carries one keyword string, set once in the constructor.
 */
package app.sticker.icon.model;

public class KeywordHolder {
  public final String keyword;

  public KeywordHolder(String keyword) {
    this.keyword = keyword;
  }
}
