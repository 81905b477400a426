/*
 * Gson model of an upgrade response, whose sdkinfo array fills the list of SdkUpgradeInfo entries.
 */
package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SdkUpgradeResponse implements Serializable {

  public static final long serialVersionUID = 7422888519495841420L;

  @SerializedName("sdkinfo")
  public List<SdkUpgradeInfo> mUpgradeInfoList;
}
