// stand-in for the Yoda web container SDK's page event params
package com.kwai.yoda.event;

import com.google.gson.annotations.SerializedName;

public class EventParams {
    @SerializedName("type")
    public String mType;
    @SerializedName("listener")
    public String mListener;
}
