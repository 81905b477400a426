package com.dalrario.kwik.module.impl.tag;

import android.os.Parcel;
import android.os.Parcelable;

import app.tag.parcel.TagSearchIntentParamsCreator;

/**
 * The tag search's input (the draft's current tag) and its result (the picked tag and its
 * description), under the extra "tag_search_intent_params".
 */
public class TagSearchIntentParams implements Parcelable {
    public static final Creator<TagSearchIntentParams> CREATOR = new TagSearchIntentParamsCreator();
    public String tagName;
    public String tagDesc;

    public TagSearchIntentParams() {
    }

    public TagSearchIntentParams(Parcel in) {
        this.tagName = in.readString();
        this.tagDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
        dest.writeString(this.tagDesc);
    }
}
