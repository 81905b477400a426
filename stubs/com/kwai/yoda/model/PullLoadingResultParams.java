// stand-in for the Yoda web container SDK's "pull-to-refresh finished" params
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class PullLoadingResultParams {
    @SerializedName("result")
    public int mResult;
}
