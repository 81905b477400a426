/*
 * Carries one PassThroughParams value between components as a Parcelable. writeToParcel nests it
 * as a parcelable, and the Parcel constructor reads it back with that class's loader.
 */
package com.dalrario.kwik.module.impl.mv.library;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.mv.library.params.BeldeMexIntentParamsCreator;

public class BeldeMexIntentParams implements Parcelable {
    public PassThroughParams passThroughParams;

    /**
     * Leaves passThroughParams null. writeParcelable accepts null, so such an instance parcels and
     * unparcels back to null.
     */
    public BeldeMexIntentParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.passThroughParams, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BeldeMexIntentParams(Parcel in) {
        this.passThroughParams = (PassThroughParams)in.readParcelable(PassThroughParams.class.getClassLoader());
    }

    public static final Creator<BeldeMexIntentParams> CREATOR = new BeldeMexIntentParamsCreator();
}
