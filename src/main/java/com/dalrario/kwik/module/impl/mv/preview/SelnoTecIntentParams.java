/*
 * Packs the parameters for opening the preview screen: a PassThroughParams plus an optional text
 * and a flag. The no-argument constructor pre-labels the pass-through data, and the Parcel
 * constructor restores whatever was written instead.
 */
package com.dalrario.kwik.module.impl.mv.preview;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.mv.preview.params.SelnoTecIntentParamsCreator;

public final class SelnoTecIntentParams implements Parcelable {
    public PassThroughParams passThroughParams;
    public String extraText;
    public boolean extraFlag;

    /**
     * Presets the publish source to "mv" and the media type to "video", so callers only fill in
     * the remaining pass-through fields.
     */
    public SelnoTecIntentParams() {
        this.passThroughParams = new PassThroughParams();
        this.passThroughParams.mPublishSource = "mv";
        this.passThroughParams.mMediaType = "video";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.passThroughParams, flags);
        dest.writeString(this.extraText);
        dest.writeInt(this.extraFlag ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SelnoTecIntentParams(Parcel in) {
        this.passThroughParams = (PassThroughParams)in.readParcelable(PassThroughParams.class.getClassLoader());
        this.extraText = in.readString();
        this.extraFlag = in.readInt() != 0;
    }

    public static final Creator<SelnoTecIntentParams> CREATOR = new SelnoTecIntentParamsCreator();
}
