/*
 * Gson model of one SDK upgrade entry. @SerializedName maps the JSON keys, and @Keep preserves the
 * class through code shrinking.
 */
package com.kwai.middleware.azeroth.upgrade;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SdkUpgradeInfo implements Serializable {

  /**
   * 必须与线上字段一致
   */
  @SerializedName("name")
  public String mSdkName;

  /**
   * 必须与线上字段一致
   */
  @SerializedName("version")
  public String mSdkVersion;

  /**
   * 可以忽略，默认为true
   */
  @SerializedName("prompt")
  public boolean mIsPrompt = true;

  /**
   * 可以忽略，默认为true 标志是否可以忽略此版本不更新
   */
  @SerializedName("ignore")
  public boolean mIsIgnore = true;

  /**
   * Gson can use this constructor, which keeps prompt and ignore at true when the JSON omits them.
   */
  public SdkUpgradeInfo() {
  }

  /**
   * Sets only the name and version, so both flags stay true.
   */
  public SdkUpgradeInfo(String sdkName, String sdkVersion) {
    mSdkName = sdkName;
    mSdkVersion = sdkVersion;
  }
}
