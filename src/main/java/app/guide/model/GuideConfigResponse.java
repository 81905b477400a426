/*
 * Gson model of the guide config. The JSON field activeItem fills mItems, which stays null if the
 * field is absent.
 */
package app.guide.model;

import app.feed.model.GuideInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideConfigResponse {
  @SerializedName("activeItem")
  public List<GuideInfo> mItems;
}
