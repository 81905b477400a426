/*
 * Holds the media to crop with crop offsets, a flip flag, zoom and rotation, and
 * PassThroughParams, as a Parcelable for an Intent.
 */
package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.talrolia.params.MediaCropParamsCreator;

public class MediaCropParams implements Parcelable {
    public boolean flipped;
    public float cropX;
    public float cropY;
    public float zoom;
    public float rotation;
    /**
     * This field is final and is set only in the two constructors.
     */
    public final PickedMedia media;
    /**
     * The media constructor does not create this object, so it stays null until assigned; the
     * float fields start at 0 and flipped starts at false.
     */
    public PassThroughParams passThroughParams;

    public MediaCropParams(PickedMedia media) {
        this.media = media;
    }


    public static final Parcelable.Creator<MediaCropParams> CREATOR = new MediaCropParamsCreator();

    // Parcel Logic
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.media, flags);
        parcel.writeFloat(this.cropX);
        parcel.writeFloat(this.cropY);
        // flipped travels as one byte, 1 or 0, and any non-zero byte reads back as true. On the
        // wire it sits between cropY and zoom, not in field order, so reads must follow this exact
        // sequence.
        parcel.writeByte(this.flipped ? (byte)1 : 0);
        parcel.writeFloat(this.zoom);
        parcel.writeFloat(this.rotation);
        parcel.writeParcelable(passThroughParams, flags);
    }

    public MediaCropParams(Parcel in) {
        this.media = in.readParcelable(PickedMedia.class.getClassLoader());
        this.cropX = in.readFloat();
        this.cropY = in.readFloat();
        this.flipped = in.readByte() != 0;
        this.zoom = in.readFloat();
        this.rotation = in.readFloat();
        passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
    }
}
