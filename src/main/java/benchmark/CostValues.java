/*
 * First-frame cost for each edge size, stored in JSON under the keys 960, 1280 and 1920.
 */
package benchmark;

import com.google.gson.annotations.SerializedName;

public class CostValues {
  @SerializedName("960")
  public double edge960Cost = 0;

  @SerializedName("1280")
  public double edge1280Cost = 0;

  @SerializedName("1920")
  public double edge1920Cost = 0;

  /**
   * Stores the cost for edge 960, 1280 or 1920; any other edge value leaves every field unchanged.
   */
  public void setEdgeCost(double cost, int edge) {
    switch (edge) {
      case 1280:
        edge1280Cost = cost;
        break;
      case 960:
        edge960Cost = cost;
        break;
      case 1920:
        edge1920Cost = cost;
      default:
    }
  }
}
