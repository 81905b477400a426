/*
 * Decode results for one codec, with one CodecItem for the Mcs path and one for the Mcbb path;
 * BenchmarkManager treats a null item as a test still to run.
 */
package benchmark;

import com.google.gson.annotations.SerializedName;
import libs.vendor.video.clipkit.hardware.DecoderProfile;

public class CodecBenchmark {
  public static class CodecItem extends DecoderProfile.DecoderItem{
    @SerializedName("speed")
    public SpeedValues speed;

    @SerializedName("errorCode")
    public ErrorCodes errorCode;
    @SerializedName("firstFrameCost")
    public CostValues firstFrameCost;

    /**
     * Creates the speed, error and first-frame holders up front so that per-edge setters need no
     * null checks; every value starts at zero.
     */
    public CodecItem() {
      speed = new SpeedValues();
      errorCode = new ErrorCodes();
      firstFrameCost =  new CostValues();
    }
  }

  @SerializedName("mcs")
  public CodecItem mcsItem;
  @SerializedName("mcbb")
  public CodecItem mcbbItem;

}
