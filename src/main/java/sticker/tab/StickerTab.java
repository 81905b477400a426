/*
 * Immutable description of one sticker tab: its id, its display title, and the keyword searched
 * when nothing is typed.
 */
package sticker.tab;

public class StickerTab {
  public final String name;
  public final String title;
  public final String defaultKeyword;

  public StickerTab(String name, String title, String defaultKeyword) {
    this.name = name;
    this.title = title;
    this.defaultKeyword = defaultKeyword;
  }
}
