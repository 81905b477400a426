package benchmark;

import libs.json.core.annotations.JsonField;

public class EncoderBenchmark {
  /**
   * When false and AVC encoding is enabled, shouldBenchmark starts a new run.
   */
  public boolean succeeded = false;
  @JsonField("avc960")
  public EncoderItem avc960;
  @JsonField("avc1280")
  public EncoderItem avc1280;
  @JsonField("avc1920")
  public EncoderItem avc1920;
  @JsonField("hevc960")
  public EncoderItem hevc960;
  @JsonField("hevc1280")
  public EncoderItem hevc1280;
  @JsonField("hevc1920")
  public EncoderItem hevc1920;
  public long timestamp = 0;
}
