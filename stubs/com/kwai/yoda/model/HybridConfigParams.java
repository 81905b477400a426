// stand-in for the Yoda web container SDK's offline package config answer
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HybridConfigParams {
    @SerializedName("result")
    public int mResultCode;
    @SerializedName("packageList")
    public List<HybridPackageInfo> mPackageInfoList;
}
