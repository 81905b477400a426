// stand-in for the Yoda web container SDK's page launch options
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LaunchOptionParams implements Serializable {
    @SerializedName("topBarPosition")
    public String mTopBarPosition;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("titleColor")
    public String mTitleColor;
    @SerializedName("statusBarColorType")
    public String mStatusBarColorType;
    @SerializedName("slideBack")
    public String mSlideBack;
    @SerializedName("topBarBorderColor")
    public String mTopBarBorderColor;
    @SerializedName("topBarBgColor")
    public String mTopBarBgColor;
    @SerializedName("webviewBgColor")
    public String mWebviewBgColor;
    @SerializedName("progressBarColor")
    public String mProgressBarColor;
    @SerializedName("hyId")
    public String mHyId;
    @SerializedName("enableErrorPage")
    public Boolean mEnableErrorPage;
    @SerializedName("enableProgress")
    public Boolean mEnableProgress;
    @SerializedName("enableLoading")
    public Boolean mEnableLoading;
    @SerializedName("bounceStyle")
    public String mBounceStyle;
}
