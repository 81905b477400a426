package com.dalrario.kwik.model.response;

import com.dalrario.kwik.entity.UserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The tokens and user of a login. An error answer that asks to verify the phone carries the
 * account's number in mobileCountryCode and mobile.
 */
public class LoginUserResponse {
    @SerializedName("kwaigo.api_st")
    public String mServiceToken;
    @SerializedName("passToken")
    public String mRefreshToken;
    @SerializedName("kwaigo.api_client_salt")
    public String mTokenSecurityHex;
    @SerializedName("kwaigo.api_client_salt_base64")
    public String mTokenSecurityBase64;
    @SerializedName("sid")
    public String mSid;
    @SerializedName("user")
    public UserInfo mUserInfo;
    @SerializedName("mobileCountryCode")
    public String mMobileCountryCode;
    @SerializedName("mobile")
    public String mMobile;
}
