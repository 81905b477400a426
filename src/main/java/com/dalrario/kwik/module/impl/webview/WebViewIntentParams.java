package com.dalrario.kwik.module.impl.webview;

import android.os.Parcel;
import android.os.Parcelable;

import app.webview.parcel.WebViewIntentParamsCreator;

public final class WebViewIntentParams implements Parcelable {
    public static final Creator<WebViewIntentParams> CREATOR = new WebViewIntentParamsCreator();
    public final String url;
    public final String pageUri;
    public String action;
    public InstagramSsoInfo ssoInfo;

    public WebViewIntentParams(String url) {
        this(url, null);
    }

    public WebViewIntentParams(String url, String pageUri) {
        this.url = url;
        this.pageUri = pageUri;
    }

    public WebViewIntentParams(Parcel in) {
        this.url = in.readString();
        this.pageUri = in.readString();
        this.action = in.readString();
        this.ssoInfo = in.readParcelable(InstagramSsoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(pageUri);
        dest.writeString(action);
        dest.writeParcelable(ssoInfo, flags);
    }
}
