/*
 * Wraps a QUser and an optional extra text for an Intent. The user is written as a nested
 * parcelable, followed by the text, and the Parcel constructor reads them back in that order.
 */
package com.dalrario.kwik.module.impl.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QUser;

import app.guest.profile.GuestProfileIntentParamsCreator;

public class GuestProfileIntentParams implements Parcelable {
    public QUser user;
    public String extraText;

    /**
     * Leaves user null. writeParcelable accepts null, so this instance still parcels and reads
     * back null.
     */
    public GuestProfileIntentParams() {
    }

    public GuestProfileIntentParams(QUser user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.extraText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GuestProfileIntentParams(Parcel in) {
        this.user = (QUser)in.readParcelable(QUser.class.getClassLoader());
        this.extraText = in.readString();
    }

    public static final Creator<GuestProfileIntentParams> CREATOR = new GuestProfileIntentParamsCreator();
}
