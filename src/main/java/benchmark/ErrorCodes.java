/*
 * Decode error code for each edge size, stored in JSON under the keys 960, 1280 and 1920.
 */
package benchmark;

import com.google.gson.annotations.SerializedName;

public class ErrorCodes {
  @SerializedName("960")
  public int edge960Code = 0;
  @SerializedName("1280")
  public int edge1280Code = 0;
  @SerializedName("1920")
  public int edge1920Code = 0;

  /**
   * Stores the code for edge 960, 1280 or 1920; any other edge value leaves every field unchanged.
   */
  public void setEdgeCode(int code, int edge) {
    switch (edge) {
      case 1280:
        edge1280Code = code;
        break;
      case 960:
        edge960Code = code;
        break;
      case 1920:
        edge1920Code = code;
      default:
    }
  }
}
