/*
 * Holds the benchmark switches, with each field mapped to a JSON key by its serialized name, and
 * turns each int flag into a boolean query that BenchmarkManager uses to decide whether a test run
 * is needed. A flag counts as on only when it is greater than zero, so 0 and negative values both
 * mean off. The manager also serializes this object to JSON and passes it to the benchmark
 * service.
 */
package benchmark;

import com.google.gson.annotations.SerializedName;

public class BenchmarkConfig {
  @SerializedName("enableAvcDecodeMcsBenchmark")
  public int enableAvcDecodeMcs = 0;
  @SerializedName("enableAvcDecodeMcbbBenchmark")
  public int enableAvcDecodeMcbb = 0;
  @SerializedName("enableHevcDecodeMcsBenchmark")
  public int enableHevcDecodeMcs = 0;
  @SerializedName("enableHevcDecodeMcbbBenchmark")
  public int enableHevcDecodeMcbb = 0;
  @SerializedName("enableAvcEncodeBenchmark")
  public int enableAvcEncode = 0;

  @SerializedName("enableHevcEncodeBenchmark")
  public int enableHevcEncode = 0;

  @SerializedName("maxDecodeNum")
  public int maxDecodeNum = 3;

  public boolean forceBenchmark = false;

  public boolean shouldDecodeAvcMcbb() {
    return (enableAvcDecodeMcbb > 0);
  }

  public boolean shouldDecodeAvcMcs() {
    return (enableAvcDecodeMcs > 0);
  }

  public boolean shouldEncodeAvc() {
    return (enableAvcEncode > 0);
  }
  /**
   * True when either the AVC or the HEVC encode flag is above zero; needsBenchmark, unlike this
   * method, looks only at the AVC encode flag.
   */
  public boolean shouldEncode() {
    return shouldEncodeAvc() || shouldEncodeHevc();
  }
  public boolean shouldDecodeHevcMcbb() {
    return (enableHevcDecodeMcbb > 0);
  }

  public boolean shouldDecodeHevcMcs() {
    return (enableHevcDecodeMcs > 0);
  }

  public boolean shouldEncodeHevc() {
    return (enableHevcEncode > 0);
  }

  /**
   * True if any of the four decode flags or the AVC encode flag is above zero; for example,
   * enableAvcDecodeMcs=1 with every other flag at 0 gives true.
   */
  public boolean needsBenchmark() {
    return shouldDecodeAvcMcs() || shouldDecodeAvcMcbb()
        || shouldDecodeHevcMcs() || shouldDecodeHevcMcbb()
        || shouldEncodeAvc();
  }

  public boolean isForceBenchmark() {
    return forceBenchmark;
  }

  public int getMaxDecodeNum() {
    return maxDecodeNum;
  }

  public void setForceBenchmark(boolean forceBenchmark) {
    this.forceBenchmark = forceBenchmark;
  }
}
