// stand-in for the Yoda web container SDK's offline package description
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class HybridPackageInfo implements java.io.Serializable {
    @SerializedName("hyId")
    public String mHyId;
    @SerializedName("version")
    public int mVersion;
    @SerializedName("packageType")
    public int mPackageType;
    @SerializedName("loadType")
    public int mLoadType;
    @SerializedName("packageUrl")
    public String mPackageUrl;
    @SerializedName("checksum")
    public String mChecksum;
}
