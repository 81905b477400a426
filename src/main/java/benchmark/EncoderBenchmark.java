/*
 * Encode results per codec and edge size. shouldBenchmark reruns AVC encoding unless succeeded is
 * true. succeeded and timestamp carry no serialized name, so their JSON keys are the field names.
 */
package benchmark;

import com.google.gson.annotations.SerializedName;

public class EncoderBenchmark {
  public boolean succeeded = false;
  @SerializedName("avc960")
  public EncoderItem avc960;
  @SerializedName("avc1280")
  public EncoderItem avc1280;
  @SerializedName("avc1920")
  public EncoderItem avc1920;
  @SerializedName("hevc960")
  public EncoderItem hevc960;
  @SerializedName("hevc1280")
  public EncoderItem hevc1280;
  @SerializedName("hevc1920")
  public EncoderItem hevc1920;
  public long timestamp = 0;
}
