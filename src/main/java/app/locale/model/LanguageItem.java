/*
 * Pairs one Language with whether it is the saved current choice, using Gson names for both
 * fields.
 */
package app.locale.model;

import com.google.gson.annotations.SerializedName;

public final class LanguageItem {
  @SerializedName("isSelected")
  public boolean mIsSelected;

  @SerializedName("language")
  public Language mLanguage;
}
