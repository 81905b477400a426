package com.dalrario.kwik.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import share.list.SharePlatformItemCreator;

/**
 * One share target in a platform list: its icon when not selected and when selected, its name and
 * its platform id (an R.id.platform_id_* value).
 */
public class SharePlatformItem implements Parcelable {
    public static final Parcelable.Creator<SharePlatformItem> CREATOR = new SharePlatformItemCreator();

    public final int iconRes;
    public final int selectedIconRes;
    public final String name;
    public final int platformId;

    public SharePlatformItem(int iconRes, int selectedIconRes, String name, int platformId) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.name = name;
        this.platformId = platformId;
    }

    public SharePlatformItem(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeInt(selectedIconRes);
        dest.writeString(name);
        dest.writeInt(platformId);
    }
}
