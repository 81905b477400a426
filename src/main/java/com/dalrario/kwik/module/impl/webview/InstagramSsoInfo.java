/*
 * Holds a client id and a redirect URI that cannot change after construction, and passes them
 * through a Parcel in a fixed order.
 */
package com.dalrario.kwik.module.impl.webview;

import android.os.Parcel;
import android.os.Parcelable;

import app.webview.parcel.InstagramSsoInfoCreator;

public final class InstagramSsoInfo implements Parcelable {
    public static final Creator<InstagramSsoInfo> CREATOR = new InstagramSsoInfoCreator();
    public final String clientId;
    public final String redirectUri;

    @Override
    public int describeContents() {
        return 0;
    }

    public InstagramSsoInfo(String clientId, String redirectUri) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    /**
     * Reads clientId, then redirectUri, which matches the order used by writeToParcel.
     */
    public InstagramSsoInfo(Parcel in) {
        this.clientId = in.readString();
        this.redirectUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientId);
        dest.writeString(this.redirectUri);
    }
}
