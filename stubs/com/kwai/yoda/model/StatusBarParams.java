// stand-in for the Yoda web container SDK's status bar params
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class StatusBarParams extends PageStyleParams {
    @SerializedName("statusBarColorType")
    public String mStatusBarColorType;
}
