/*
 * Gson fills these fields from JSON by their serialized names, and the one-letter getters read
 * them back. A key missing from the JSON keeps its field initializer, such as 1280, 720 or 128000.
 */
package com.kwai.video.kscamerakit.params;

import com.google.gson.annotations.SerializedName;
import com.kwai.camerasdk.models.CameraApiVersion;

/**
 * Stand-in for the vendor camera kit's server camera settings, read from JSON. A new instance holds
 * the defaults used before any setting arrives. Getter names are the obfuscated ones its callers use.
 */
public class CameraResponseParams {
  @SerializedName("cameraApiVersion")
  public CameraApiVersion cameraApiVersion = CameraApiVersion.kAndroidCameraAuto;
  @SerializedName("enableMirror")
  public boolean enableMirror;
  @SerializedName("audioProfileLevel")
  public int audioProfileLevel;
  @SerializedName("captureOption")
  public int captureOption;
  @SerializedName("captureMode")
  public int captureMode;
  @SerializedName("captureSize")
  public int captureSize;
  @SerializedName("maxPreviewSize")
  public int maxPreviewSize = 1280;
  @SerializedName("encodeResolution")
  public int encodeResolution = 720;
  @SerializedName("audioBitrate")
  public int audioBitrate = 128000;
  @SerializedName("enableDenoise")
  public boolean enableDenoise;
  @SerializedName("allowHardwareEncode")
  public boolean allowHardwareEncode;
  @SerializedName("captureFlag")
  public int captureFlag;
  @SerializedName("disableGlSync")
  public boolean disableGlSync = true;
  @SerializedName("captureSwitch")
  public boolean captureSwitch;

  public CameraApiVersion d() {
    return cameraApiVersion;
  }

  public boolean e() {
    return enableMirror;
  }

  public int f() {
    return audioProfileLevel;
  }

  public int g() {
    return captureOption;
  }

  public int h() {
    return captureMode;
  }

  public int i() {
    return captureSize;
  }

  public int j() {
    return maxPreviewSize;
  }

  public int k() {
    return encodeResolution;
  }

  public int l() {
    return audioBitrate;
  }

  public boolean m() {
    return enableDenoise;
  }

  public boolean n() {
    return allowHardwareEncode;
  }

  public int o() {
    return captureFlag;
  }

  public boolean p() {
    return disableGlSync;
  }

  public boolean q() {
    return captureSwitch;
  }
}
