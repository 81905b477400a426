/*
 * Presets the encode settings inherited from EncodeConfig to a 540 by 960 frame, the x264 veryfast
 * preset and a fixed x264 tuning string.
 */
package com.dalrario.kwik.model;

public class MvEncodeConfig extends EncodeConfig {
  public MvEncodeConfig() {
    mWidth = 540;
    mHeight = 960;
    mX264Preset = "veryfast";
    mX264Params = "crf=19:rc-lookahead=10:trellis=0:ref=1:subme=2:weightp=1:mixed-refs=0:"
        + "keyint=90:vbv_maxrate=2000:vbv_bufsize=4000";
  }

  @Override
  public MvEncodeConfig clone() {
    return (MvEncodeConfig) super.clone();
  }
}
