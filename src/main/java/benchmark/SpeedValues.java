/*
 * Decode speed for each edge size, stored in JSON under the keys 960, 1280 and 1920.
 */
package benchmark;

import com.google.gson.annotations.SerializedName;

public class SpeedValues {

  @SerializedName("960") public double edge960Speed = 0;

  @SerializedName("1280") public double edge1280Speed = 0;

  @SerializedName("1920") public double edge1920Speed = 0;

  /**
   * Stores the speed for edge 960, 1280 or 1920; any other edge value, such as 720, leaves every
   * field unchanged.
   */
  public void setEdgeSpeed(double speed, int edge) {
    switch (edge) {
      case 1280:
        edge1280Speed = speed;
        break;
      case 960:
        edge960Speed = speed;
        break;
      case 1920:
        edge1920Speed = speed;
      default:
    }
  }
}
