/*
 * Carries a search tab id, source and keyword between screens, by Parcel or Gson.
 */
package com.dalrario.kwik.module.impl.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.search.intent.SearchIntentParamsCreator;

public class SearchIntentParams implements Parcelable {
    /**
     * Each field starts as an empty string so a fresh instance has no null fields.
     */
    @SerializedName("tabId")
    public String mTabId = "";
    @SerializedName("source")
    public String mSource = "";
    @SerializedName("keyword")
    public String mKeyword = "";

    public static final Parcelable.Creator<SearchIntentParams> CREATOR = new SearchIntentParamsCreator();

    public SearchIntentParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTabId);
        dest.writeString(this.mSource);
        dest.writeString(this.mKeyword);
    }

    /**
     * Parcel values replace the empty defaults, so a null written by the sender comes back as null
     * here.
     */
    public SearchIntentParams(Parcel in) {
        this.mTabId = in.readString();
        this.mSource = in.readString();
        this.mKeyword = in.readString();
    }
}
