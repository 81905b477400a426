// stand-in for the Yoda web container SDK's page style params
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class PageStyleParams {
    @SerializedName("position")
    public String mPosition;
    @SerializedName("backgroundColor")
    public String mBackgroundColor;
    @SerializedName("borderBottomColor")
    public String mBorderBottomColor;
}
