package benchmark;

import libs.json.core.annotations.JsonField;

/**
 * A null codec entry counts as not measured and triggers a new run.
 */
public class DecoderBenchmark {

  @JsonField("avc")
  public CodecBenchmark avcDecoder;
  @JsonField("hevc")
  public CodecBenchmark hevcDecoder;
}
