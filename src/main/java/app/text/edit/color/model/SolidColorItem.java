/*
 * A solid color group. mColors holds color strings and stays null when the JSON omits "colors".
 */
package app.text.edit.color.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SolidColorItem extends ColorItem {
  @SerializedName("colors")
  public List<String> mColors;

  public SolidColorItem() {
    super("solid");
  }
}
