/*
 * Packs the parameters for opening the poster screen: PassThroughParams, a text and an extra text.
 * The no-argument and text constructors both label the pass-through data. The Parcel constructor
 * restores fields in the exact order writeToParcel writes them.
 */
package com.dalrario.kwik.module.impl.poster;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.poster.params.PosterIntentParamsCreator;

public class PosterIntentParams implements Parcelable {
    public PassThroughParams passThroughParams;
    public String text;
    public String extraText;

    /**
     * Creates a fresh PassThroughParams tagged with publish source "poster" and media type
     * "image".
     */
    public PosterIntentParams() {
        this.passThroughParams = new PassThroughParams();
        this.passThroughParams.mPublishSource = "poster";
        this.passThroughParams.mMediaType = "image";
    }

    /**
     * Chains to this() first so the poster and image labels are set before the text is stored.
     */
    public PosterIntentParams(String text) {
        this();
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.passThroughParams, flags);
        dest.writeString(this.text);
        dest.writeString(this.extraText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Does not apply the poster defaults. passThroughParams comes only from the parcel and may be
     * null if null was written.
     */
    public PosterIntentParams(Parcel in) {
        this.passThroughParams = (PassThroughParams)in.readParcelable(PassThroughParams.class.getClassLoader());
        this.text = in.readString();
        this.extraText = in.readString();
    }

    public static final Creator<PosterIntentParams> CREATOR = new PosterIntentParamsCreator();
}
