/*
 * Wraps the publish context for starting recording, plus an optional extra string, and passes them
 * through a Parcel.
 */
package com.dalrario.kwik.module.impl.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.record.intent.RecordIntentParamsCreator;

public final class RecordIntentParams implements Parcelable {
    public final PassThroughParams passThroughParams;
    public String extraInfo;

    /**
     * The argument goes into mRecordSource; the publish source is always "camera" and the media
     * type always "video" for objects built here, and extraInfo stays null until set.
     */
    public RecordIntentParams(String publishSource) {
        this.passThroughParams = new PassThroughParams();
        this.passThroughParams.mPublishSource = "camera";
        this.passThroughParams.mMediaType = "video";
        this.passThroughParams.mRecordSource = publishSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with its class name, so the reader below passes PassThroughParams' class loader.
        dest.writeParcelable(this.passThroughParams, flags);
        dest.writeString(this.extraInfo);
    }

    public RecordIntentParams(Parcel in) {
        this.passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
        this.extraInfo = in.readString();
    }

    public static final Parcelable.Creator<RecordIntentParams> CREATOR = new RecordIntentParamsCreator();
}
