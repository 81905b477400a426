/*
 * Gson-mapped description of a message group that can be carried in a Parcel. It holds the group's
 * avatar, name, count and distance as strings, plus a list of sub-avatar strings.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.MessageGroupInfoCreator;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageGroupInfo implements Parcelable {
    public static final Parcelable.Creator<MessageGroupInfo> CREATOR = new MessageGroupInfoCreator();
    @SerializedName("groupAvatar")
    public String mGroupAvatar;
    @SerializedName("groupName")
    public String mGroupName;
    @SerializedName("groupCount")
    public String mGroupCount;
    @SerializedName("groupDistance")
    public String mDistance;
    @SerializedName("subAvatars")
    public List<String> mSubAvatars;

    public MessageGroupInfo(Parcel parcel) {
        // Reads the fields in the order writeToParcel writes them.
        mGroupAvatar = parcel.readString();
        mGroupName = parcel.readString();
        mGroupCount = parcel.readString();
        mDistance = parcel.readString();
        // A list that was written as null comes back as null from createStringArrayList.
        mSubAvatars = parcel.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mGroupAvatar);
        parcel.writeString(mGroupName);
        parcel.writeString(mGroupCount);
        parcel.writeString(mDistance);
        // writeStringList writes a null list as a marker that the Parcel constructor reads back as
        // null.
        parcel.writeStringList(mSubAvatars);
    }
}
