/*
 * Holds one path as an ordered list of points, stored by Gson under pointList and sent through a
 * Parcel as a typed list that the parcel constructor rebuilds with PointF.CREATOR.
 */
package com.dalrario.kwik.moveeffect.presenter.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import app.activity.pagestats.ErrorReporter;
import app.move.editor.MovePathCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MovePath implements Parcelable, Cloneable {
    
    @SerializedName(value = "pointList")
    public List<PointF> mPoints;

    public MovePath(){
        mPoints = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mPoints);
    }
    
    @Override
    public MovePath clone(){
        // This is a field-by-field copy only. The clone refers to the same mPoints list and the
        // same PointF objects, so edits made through one instance are seen by the other.
        try {
            return (MovePath) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
        }
        return null;
    }

    public static final Creator<MovePath> CREATOR = new MovePathCreator();

    public MovePath(Parcel in) {
        mPoints = in.createTypedArrayList(PointF.CREATOR);
    }
    
}
