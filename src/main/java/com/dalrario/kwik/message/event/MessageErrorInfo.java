package com.dalrario.kwik.message.event;

import com.google.gson.annotations.SerializedName;

/**
 * The detail the IM server sends with a refused message: which limit refused it.
 */
public class MessageErrorInfo {
    @SerializedName("error_code")
    public int mErrorCode;
}
