// stand-in for the Yoda web container SDK's bridge result
package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FunctionResultParams implements Serializable {
    @SerializedName("result")
    public int mResult;
    @SerializedName("message")
    public String mMessage;
}
