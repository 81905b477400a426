/*
 * Carries settings as a Parcelable for an Intent: count limits, offsets and scale, a source and
 * title, width and height, a crop type, preselected media and PassThroughParams. Field
 * initializers supply defaults for the empty constructor, and the Parcel constructor overwrites
 * every field in the sequence writeToParcel emits.
 */
package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.talrolia.params.TalroLiaIntentParamsCreator;

import java.util.ArrayList;

public class TalroLiaIntentParams implements Parcelable {
    /**
     * These bounds are passed on as given, with no check between them; for example, 5 and 3 would
     * be sent and read back unchanged.
     */
    public int minCount = 1;
    public int maxCount = 9;
    public float offsetX;
    public float offsetY;
    /**
     * scale has no initializer, so a fresh instance carries 0 unless the caller sets it.
     */
    public float scale;
    public String pickSource = "import";
    public String title;

    /**
     * Each defaults to 200 with the empty constructor; a parcel replaces them with the sent
     * values.
     */
    public float width = 200;
    public float height = 200;

    public ArrayList<PickedMedia> selectedMedia;

    public PassThroughParams passThroughParams;
    public int cropType;

    public static final Parcelable.Creator<TalroLiaIntentParams> CREATOR = new TalroLiaIntentParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.minCount);
        parcel.writeInt(this.maxCount);
        // selectedMedia is third on the wire although it is declared later; a null list comes back
        // as null.
        parcel.writeTypedList(this.selectedMedia);
        parcel.writeFloat(this.offsetX);
        parcel.writeFloat(this.offsetY);
        parcel.writeFloat(this.scale);
        parcel.writeString(this.pickSource);
        parcel.writeString(this.title);
        parcel.writeFloat(this.width);
        parcel.writeFloat(this.height);
        parcel.writeInt(this.cropType);
        parcel.writeParcelable(passThroughParams, flags);
    }

    public TalroLiaIntentParams() {
    }

    public TalroLiaIntentParams(Parcel in) {
        this.minCount = in.readInt();
        this.maxCount = in.readInt();
        this.selectedMedia = in.createTypedArrayList(PickedMedia.CREATOR);
        this.offsetX = in.readFloat();
        this.offsetY = in.readFloat();
        this.scale = in.readFloat();
        this.pickSource = in.readString();
        this.title = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.cropType = in.readInt();
        this.passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
    }

}
