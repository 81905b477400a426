/*
 * Bundles publish-session context (sound, music, tags, sources, template ids, media type,
 * resources, flags) for handing between screens by Parcel or Gson. writeToParcel and the Parcel
 * constructor must stay in matching field order, since a Parcel has no field names.
 */
package com.dalrario.kwik.module.impl.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.MusicInfo;

import app.publish.passthrough.PassThroughParamsCreator;

import java.util.List;

public class PassThroughParams implements Parcelable {
    @SerializedName("sessionId")
    public final String mSessionId;
    @SerializedName("ugcParams")
    public UgcParams mUgcParams;
    @SerializedName("musicParams")
    public MusicInfo mMusicInfo;
    @SerializedName("hashTag")
    public String mHashTag;
    @SerializedName("recordSource")
    public String mRecordSource;
    @SerializedName("templateId")
    public String mTemplateId;
    @SerializedName("posterTemplateId")
    public String mPosterTemplateId;
    @SerializedName("editSource")
    public String mPublishSource;
    @SerializedName("media_type")
    public String mMediaType;
    @SerializedName("uselessResources")
    public List<UselessResource> mUselessResources;
    @SerializedName("fromBeldeMex")
    public boolean mFromBeldeMex;

    /**
     * Gson skips transient fields by default, so this flag is not in the JSON form, but
     * writeToParcel still carries it.
     */
    public transient boolean autoPublish;

    public PassThroughParams() {
        // Each new instance gets an id from a fixed prefix plus the current millisecond clock, so
        // two instances created in the same millisecond share an id.
        mSessionId = "PassThroughParams" + System.currentTimeMillis();
    }

    public static final Parcelable.Creator<PassThroughParams> CREATOR = new PassThroughParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSessionId);
        // Nested objects are written with their class name, so the reader must use readParcelable
        // with a suitable class loader.
        dest.writeParcelable(this.mUgcParams, flags);
        dest.writeParcelable(this.mMusicInfo, flags);
        dest.writeString(this.mHashTag);
        dest.writeString(this.mRecordSource);
        dest.writeString(this.mTemplateId);
        dest.writeString(this.mPosterTemplateId);
        dest.writeString(this.mPublishSource);
        dest.writeString(this.mMediaType);
        dest.writeTypedList(mUselessResources);
        // Booleans are stored inverted: true is written as 0 and false as 1, and the constructor
        // reads "== 0" as true, so a round trip keeps the value; both sides must change together.
        dest.writeInt(this.mFromBeldeMex ? 0 : 1);
        dest.writeInt(this.autoPublish ? 0 : 1);
    }

    public PassThroughParams(Parcel in) {
        // Restores the session id from the parcel instead of making a new one, so the id stays
        // stable across process or screen boundaries.
        this.mSessionId = in.readString();
        this.mUgcParams = in.readParcelable(UgcParams.class.getClassLoader());
        this.mMusicInfo = in.readParcelable(MusicInfo.class.getClassLoader());
        this.mHashTag = in.readString();
        this.mRecordSource = in.readString();
        this.mTemplateId = in.readString();
        this.mPosterTemplateId = in.readString();
        this.mPublishSource = in.readString();
        this.mMediaType = in.readString();
        this.mUselessResources = in.createTypedArrayList(UselessResource.CREATOR);
        // Example: mFromBeldeMex true was written as 0, and 0 == 0 gives true again.
        this.mFromBeldeMex = in.readInt() == 0;
        this.autoPublish = in.readInt() == 0;
    }
}
