package benchmark;

import com.google.gson.annotations.SerializedName;

/**
 * Stored result schema. benchmarkCrash starts true; saveResult reuses old encoder data only from
 * results where it is false.
 */
public class BenchmarkResult {
  @SerializedName("version")
  public int version = 2;
  @SerializedName("benchmarkCrash")
  public boolean benchmarkCrash = true;
  @SerializedName("decoder")
  public DecoderBenchmark benchmarkDecoder;
  @SerializedName("encoder")
  public EncoderBenchmark benchmarkEncoder;
  @SerializedName("boardPlatform")
  public String boardPlatform;
  @SerializedName("errorMsg")
  public String errorMsg;

  // seconds since epoch, filled in on first check of a stored result
  public long timestamp = 0;

}
