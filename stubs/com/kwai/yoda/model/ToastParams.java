// stand-in for the Yoda web container SDK's toast params
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class ToastParams {
    @SerializedName("type")
    public String mType;
    @SerializedName("text")
    public String mText;
}
