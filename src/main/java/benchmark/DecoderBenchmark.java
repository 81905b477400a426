/*
 * AVC and HEVC decoder results; a null entry means that codec has no result yet.
 */
package benchmark;

import com.google.gson.annotations.SerializedName;

public class DecoderBenchmark {

  @SerializedName("avc")
  public CodecBenchmark avcDecoder;
  @SerializedName("hevc")
  public CodecBenchmark hevcDecoder;
}
