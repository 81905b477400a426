/*
 * Carries a move id, a move name and PassThroughParams as a Parcelable so they can travel inside
 * an Intent. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dalrario.kwik.module.impl.move;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.move.params.PeldaLiaParamsCreator;

public class PeldaLiaParams implements Parcelable {

    /**
     * Both plain constructors create a fresh PassThroughParams, so the field is non-null until
     * reassigned.
     */
    public PeldaLiaParams() {
        passThroughParams = new PassThroughParams();
    }

    public PeldaLiaParams(String moveId) {
        this.moveId = moveId;
        passThroughParams = new PassThroughParams();
    }

    public String moveId;
    public String moveName;
    public PassThroughParams passThroughParams;

    public static final Creator<PeldaLiaParams> CREATOR = new PeldaLiaParamsCreator();

    // Parcel Logic
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(moveId);
        parcel.writeString(moveName);
        parcel.writeParcelable(this.passThroughParams, flags);
    }

    public PeldaLiaParams(Parcel in) {
        this.moveId = in.readString();
        this.moveName = in.readString();
        // The value is read back as null if the field was null when it was written.
        this.passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
    }
}
