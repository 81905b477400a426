package benchmark;

import libs.json.core.annotations.JsonField;

/**
 * Stored result schema. benchmarkCrash starts true; saveResult reuses old encoder data only from
 * results where it is false.
 */
public class BenchmarkResult {
  @JsonField("version")
  public int version = 2;
  @JsonField("benchmarkCrash")
  public boolean benchmarkCrash = true;
  @JsonField("decoder")
  public DecoderBenchmark benchmarkDecoder;
  @JsonField("encoder")
  public EncoderBenchmark benchmarkEncoder;
  @JsonField("boardPlatform")
  public String boardPlatform;
  @JsonField("errorMsg")
  public String errorMsg;

  // seconds since epoch, filled in on first check of a stored result
  public long timestamp = 0;

}
