package com.dalrario.kwik.model;

import com.google.gson.annotations.SerializedName;

/**
 * How recorded and edited videos are encoded, as the server configures it. Sizes are for a
 * portrait frame; empty x264 params leave the encoder's own defaults.
 */
public class EncodeConfig implements Cloneable {
  @SerializedName("id")
  public int mId;

  @SerializedName("width")
  public int mWidth = 720;

  @SerializedName("height")
  public int mHeight = 1280;

  @SerializedName("imageMaxWidth")
  public int mImageMaxWidth = 720;

  @SerializedName("imageMaxHeight")
  public int mImageMaxHeight = 1280;

  @SerializedName("x264Preset")
  public String mX264Preset;

  @SerializedName("x264Params")
  public String mX264Params;

  @SerializedName("x264ParamsPipeline")
  public String mX264ParamsPipeline;

  @SerializedName("hardwareEncode")
  public boolean mHardwareEncode;

  @SerializedName("use265Encode")
  public boolean mUse265Encode;

  @Override
  public EncodeConfig clone() {
    try {
      return (EncodeConfig) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
