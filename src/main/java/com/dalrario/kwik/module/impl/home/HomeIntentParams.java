package com.dalrario.kwik.module.impl.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;

import app.home.params.HomeIntentParamsCreator;

/**
 * What the home screen opens on: a page ("my_profile", "product_entrance", "message",
 * "find_friends"), else the home feed on a sub-tab, with an optional link to open on top.
 */
public class HomeIntentParams implements Parcelable {

    public static final Parcelable.Creator<HomeIntentParams> CREATOR = new HomeIntentParamsCreator();

    public String page;
    public String tab;
    public String url;
    public int messageTab;
    public ValvaRioParams valvaRioParams;

    public HomeIntentParams() {
    }

    public HomeIntentParams(Parcel in) {
        page = in.readString();
        tab = in.readString();
        url = in.readString();
        messageTab = in.readInt();
        valvaRioParams = in.readParcelable(ValvaRioParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page);
        dest.writeString(tab);
        dest.writeString(url);
        dest.writeInt(messageTab);
        dest.writeParcelable(valvaRioParams, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
