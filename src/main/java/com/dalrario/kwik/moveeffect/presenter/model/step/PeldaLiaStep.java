/*
 * Base edit step that carries only a type string, one of the three constants. Gson stores it as
 * peldaLiaType, and it is written to a Parcel as a single string. Subclasses fix the type in their
 * constructors and append their own data after it.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import app.activity.pagestats.ErrorReporter;
import app.moveeffect.parcel.step.PeldaLiaStepCreator;
import com.google.gson.annotations.SerializedName;

public class PeldaLiaStep implements Parcelable, Cloneable {

    public static final String TYPE_MOTION = "motion";

    public static final String TYPE_MASK = "mask";

    public static final String TYPE_SPEED = "speed";

    @SerializedName(value = "peldaLiaType")
    public final String mType;

    public PeldaLiaStep(String type){
        this.mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
    }

    @Override
    public PeldaLiaStep clone(){
        try {
            // This is a shallow copy, but since mType is an immutable String the copy is
            // independent for this class.
            return (PeldaLiaStep) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
        }
        return null;
    }

    public static final Parcelable.Creator<PeldaLiaStep> CREATOR = new PeldaLiaStepCreator();

    public PeldaLiaStep(Parcel in) {
        mType = in.readString();
    }


}
