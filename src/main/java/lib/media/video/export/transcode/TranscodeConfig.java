package lib.media.video.export.transcode;

public final class TranscodeConfig {
  private TranscodeConfig() {
  }

  /** Output size of a transcode: the source size scaled down, keeping its shape, to fit the limits. */
  public static final class Options {
    public final int width;
    public final int height;
    public final String x264Params;
    public final String x264Preset;

    public Options(int width, int height, int maxWidth, int maxHeight, String x264Params,
                   String x264Preset) {
      double scale = Math.min(1d, Math.min((double) maxWidth / Math.max(1, width),
          (double) maxHeight / Math.max(1, height)));
      // Encoders want even sizes.
      this.width = Math.max(2, (int) (width * scale) & ~1);
      this.height = Math.max(2, (int) (height * scale) & ~1);
      this.x264Params = x264Params;
      this.x264Preset = x264Preset;
    }
  }
}
