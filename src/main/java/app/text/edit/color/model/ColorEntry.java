/*
 * Mutable swatch state: an ARGB color and whether it is currently selected.
 */
package app.text.edit.color.model;

public class ColorEntry {
  public int color;
  public boolean selected;
}
