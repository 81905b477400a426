/*
 * Bundles a template id, an optional MVTemplate, the picked media and PassThroughParams for an
 * Intent. The plain constructors fill PassThroughParams through initDefaults, while the Parcel
 * constructor takes every field in writeToParcel order.
 */
package com.dalrario.kwik.module.impl.mv.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.mv.edit.params.BrileDexIntentParamsCreator;

import java.util.ArrayList;

public final class BrileDexIntentParams implements Parcelable {
    public static final Creator<BrileDexIntentParams> CREATOR = new BrileDexIntentParamsCreator();

    public PassThroughParams passThroughParams;
    public String templateId;
    public MVTemplate template;
    public ArrayList<PickedMedia> pickedMedia;

    public BrileDexIntentParams(String templateId) {
        this.templateId = templateId;
        initDefaults();
    }

    /**
     * Replaces passThroughParams with a new object marked as video from mv; calling it again
     * discards any values set earlier.
     */
    public final void initDefaults() {
        passThroughParams = new PassThroughParams();
        passThroughParams.mMediaType = "video";
        passThroughParams.mPublishSource = "mv";
    }

    // Parcel Logic
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(passThroughParams, flags);
        parcel.writeString(templateId);
        parcel.writeParcelable(template, flags);
        // A null list is written as -1, and createTypedArrayList reads it back as null.
        parcel.writeTypedList(pickedMedia);
    }

    public BrileDexIntentParams() {
        initDefaults();
    }


    /**
     * initDefaults is not called here, so a null written for passThroughParams stays null.
     */
    public BrileDexIntentParams(Parcel in) {
        passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
        templateId = in.readString();
        template = in.readParcelable(MVTemplate.class.getClassLoader());
        pickedMedia = in.createTypedArrayList(PickedMedia.CREATOR);
    }

}
