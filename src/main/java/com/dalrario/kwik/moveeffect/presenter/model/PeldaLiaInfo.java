/*
 * Bundles an effect's settings object with four lists of MovePath (motion, mask and their two
 * recover lists) and two lists of edit steps, so the whole state can go to JSON through Gson,
 * across a Parcel, or into a separate working copy via clone. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order: the settings first, then the four
 * path lists, then current and recover steps. The no-argument constructor starts every list empty
 * and creates a fresh settings object, so none of these fields is null until something assigns
 * null.
 */
package com.dalrario.kwik.moveeffect.presenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;
import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep;

import app.activity.pagestats.ErrorReporter;
import app.move.editor.PeldaLiaInfoCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PeldaLiaInfo implements Parcelable, Cloneable {

    @SerializedName(value = "moveEffectInfo")
    public MoveEffectInfo mMoveEffectInfo;

    @SerializedName(value = "motionPathList")
    public List<MovePath> mMotionPathList;

    @SerializedName(value = "maskPathList")
    public List<MovePath> mMaskPathList;

    @SerializedName(value = "motionRecoverPaths")
    public List<MovePath> mMotionRecoverPathList;

    @SerializedName(value = "maskRecoverPaths")
    public List<MovePath> mMaskRecoverPathList;

    @SerializedName(value = "currentSteps")
    public List<PeldaLiaStep> mCurrentSteps;

    @SerializedName(value = "recoverSteps")
    public List<PeldaLiaStep> mRecoverSteps;

    public PeldaLiaInfo(){
        mMoveEffectInfo = new MoveEffectInfo();
        mMotionPathList = new ArrayList<>();
        mMaskPathList = new ArrayList<>();
        mMotionRecoverPathList = new ArrayList<>();
        mMaskRecoverPathList = new ArrayList<>();
        mCurrentSteps = new ArrayList<>();
        mRecoverSteps = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mMoveEffectInfo, flags);
        dest.writeTypedList(mMotionPathList);
        dest.writeTypedList(mMaskPathList);
        dest.writeTypedList(mMotionRecoverPathList);
        dest.writeTypedList(mMaskRecoverPathList);
        dest.writeTypedList(mCurrentSteps);
        dest.writeTypedList(mRecoverSteps);
    }

    public static final Creator<PeldaLiaInfo> CREATOR = new PeldaLiaInfoCreator();

    @Override
    public PeldaLiaInfo clone(){
        try {
            // super.clone copies every reference as it is, so the lines after it replace each
            // field to stop the copy from sharing containers with this instance.
            PeldaLiaInfo edit = (PeldaLiaInfo) super.clone();
            edit.mMoveEffectInfo = mMoveEffectInfo.clone();
            // new ArrayList copies only the list, not its elements. The MovePath and step objects
            // stay shared, so adding or removing entries in the clone leaves the original alone,
            // but changing a MovePath's points shows in both.
            edit.mMotionPathList = new ArrayList<>(mMotionPathList);
            edit.mMaskPathList = new ArrayList<>(mMaskPathList);
            edit.mMotionRecoverPathList = new ArrayList<>(mMotionRecoverPathList);
            edit.mMaskRecoverPathList = new ArrayList<>(mMaskRecoverPathList);
            edit.mCurrentSteps = new ArrayList<>(mCurrentSteps);
            edit.mRecoverSteps = new ArrayList<>(mRecoverSteps);
            return edit;
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
        }
        return null;
    }

    public PeldaLiaInfo(Parcel in) {
        // Fields are read back in the exact order writeToParcel wrote them, and any mismatch would
        // misread every field after it.
        mMoveEffectInfo = in.readParcelable(MoveEffectInfo.class.getClassLoader());
        mMotionPathList = in.createTypedArrayList(MovePath.CREATOR);
        mMaskPathList = in.createTypedArrayList(MovePath.CREATOR);
        mMotionRecoverPathList = in.createTypedArrayList(MovePath.CREATOR);
        mMaskRecoverPathList = in.createTypedArrayList(MovePath.CREATOR);
        mCurrentSteps = in.createTypedArrayList(PeldaLiaStep.CREATOR);
        mRecoverSteps = in.createTypedArrayList(PeldaLiaStep.CREATOR);
    }

}
