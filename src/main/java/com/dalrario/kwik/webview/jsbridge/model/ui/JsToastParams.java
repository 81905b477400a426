/*
 * Gson model of a toast request from page script: its text, and a type that maps "normal",
 * "success" or "error" onto an enum.
 */
package com.dalrario.kwik.webview.jsbridge.model.ui;

import com.google.gson.annotations.SerializedName;

public class JsToastParams {
    @SerializedName("type")
    public Type mType;

    @SerializedName("text")
    public String mText;

    public enum Type {
        @SerializedName("normal")
        NORMAL,
        @SerializedName("success")
        SUCCESS,
        @SerializedName("error")
        ERROR
    }
}
