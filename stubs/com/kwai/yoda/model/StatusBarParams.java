// stand-in for the Yoda web container SDK's status bar params: where the status bar sits, its
// background and its icon colour type
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class StatusBarParams {
    @SerializedName("position")
    public String mPosition;
    @SerializedName("backgroundColor")
    public String mBackgroundColor;
    @SerializedName("statusBarColorType")
    public String mStatusBarColorType;
}
