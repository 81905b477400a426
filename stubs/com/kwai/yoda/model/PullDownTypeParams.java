// stand-in for the Yoda web container SDK's pull-to-refresh params
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class PullDownTypeParams {
    @SerializedName("behavior")
    public String mBehavior;
    @SerializedName("threshold")
    public float mThreshold;
}
