// stand-in for the Yoda web container SDK's "top-bar-button-click" event params
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class TitleButtonClickParams {
    @SerializedName("id")
    public String mId;
    @SerializedName("viewType")
    public String mViewType;
    @SerializedName("role")
    public String mRole;
    @SerializedName("behavior")
    public String mBehavior;
}
