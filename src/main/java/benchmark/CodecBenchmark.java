package benchmark;

import libs.json.core.annotations.JsonField;
import libs.vendor.video.clipkit.hardware.DecoderProfile;

public class CodecBenchmark {
  /**
   * The constructor fills every sub-object, so callers can set per-edge values without null
   * checks.
   */
  public static class CodecItem extends DecoderProfile.DecoderItem{
    @JsonField("speed")
    public SpeedValues speed;

    @JsonField("errorCode")
    public ErrorCodes errorCode;
    @JsonField("firstFrameCost")
    public CostValues firstFrameCost;

    public CodecItem() {
      speed = new SpeedValues();
      errorCode = new ErrorCodes();
      firstFrameCost =  new CostValues();
    }
  }

  /**
   * A null mcs or mcbb item counts as missing when shouldBenchmark checks an enabled mode.
   */
  @JsonField("mcs")
  public CodecItem mcsItem;
  @JsonField("mcbb")
  public CodecItem mcbbItem;

}
