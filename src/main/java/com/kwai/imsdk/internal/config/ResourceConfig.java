/*
 * Holds one resource configuration entry, a name, a data string and an integer version, mapped by
 * Gson from the JSON keys name, data and version.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceConfig implements Serializable {
    public static final long serialVersionUID = -2219908234330174901L;
    @SerializedName("name")
    public String mName;

    @SerializedName("data")
    public String mData;

    @SerializedName("version")
    public int version;
}
