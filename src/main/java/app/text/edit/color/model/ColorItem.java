/*
 * Base of the polymorphic color entries. mType holds the discriminator label.
 */
package app.text.edit.color.model;

import com.google.gson.annotations.SerializedName;

public class ColorItem {
  @SerializedName("type")
  public String mType;

  public ColorItem(String type) {
    mType = type;
  }
}
