/*
 * Gson-mapped holder for the single boolean JSON field "allow".
 */
package com.kwai.logger.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogStartResponse implements Serializable {

    @SerializedName("allow")
    public boolean allow;
}
