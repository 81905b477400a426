package app.text.edit.color;

import com.google.gson.reflect.TypeToken;

import app.text.edit.color.model.ColorItem;

import java.util.List;

// Carries the generic list type for deserializing the color file.
public class ColorListTypeToken extends TypeToken<List<ColorItem>> {
  /**
   * Gson takes the list type from the generic superclass, and this field has no part in it.
   */
  public final ColorListLoader loader;

  public ColorListTypeToken(ColorListLoader loader) {
    super();
    this.loader = loader;
  }
}
