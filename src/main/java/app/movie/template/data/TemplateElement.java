/*
 * Gson-mapped replaceable slot of a template, with its reference id, target size, original and
 * replacement file paths, and the time ranges when it is visible.
 */
package app.movie.template.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TemplateElement {

  @SerializedName("refId")
  public String mRefId;
  @SerializedName("width")
  public int mWidth;
  @SerializedName("height")
  public int mHeight;
  @SerializedName("originFilePath")
  public String mOriginFilePath;
  @SerializedName("replaceFilePath")
  public String mReplaceFilePath;
  /**
   * ElementListPresenter reads each array as [start, end], so [1.5, 4.0] is a range lasting 2.5.
   */
  @SerializedName("visibleTimes")
  public List<float[]> mVisibleTimes;

}
