/*
 * Immutable pair of an origin file path and a draft file path. SerializedName fixes the Gson JSON
 * keys, so renaming the fields keeps stored data readable.
 */
package app.draft.model;

import com.google.gson.annotations.SerializedName;

public final class DraftFilePaths {
  @SerializedName(value = "originFilePath") public final String mOriginFilePath;
  @SerializedName(value = "draftFilePath") public final String mDraftFilePath;

  public DraftFilePaths(String originFilePath, String draftFilePath) {
    mOriginFilePath = originFilePath;
    mDraftFilePath = draftFilePath;
  }
}
