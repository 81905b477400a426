/*
 * Describes an icon sticker as a StickerAction tagged "icon". It holds an image path, a resource
 * id and a nested StickerInfo, mapped to JSON keys through Gson and carried across processes as a
 * Parcel. The Parcel constructor reads back exactly what writeToParcel wrote, with the base-class
 * data first.
 */
package com.dalrario.kwik.sticker.icon;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import com.google.gson.annotations.SerializedName;
import app.sticker.icon.IconStickerCreator;

public final class IconStickerAction extends StickerAction implements Parcelable {
    public IconStickerAction() {
        super("icon");
    }

    @SerializedName("path")
    public String mPath;

    @SerializedName("resourceId")
    public int mResourceId;

    @SerializedName("stickerInfo")
    public StickerInfo mStickerInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data goes first because the Parcel constructor calls super(in) before reading
        // its own fields, so the two orders must stay in step.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mPath);
        dest.writeInt(this.mResourceId);
        dest.writeParcelable(this.mStickerInfo, flags);
    }

    public IconStickerAction(Parcel in) {
        super(in);
        this.mPath = in.readString();
        this.mResourceId = in.readInt();
        // This is read with StickerInfo's class loader, and a null written by writeParcelable
        // comes back as null.
        this.mStickerInfo = in.readParcelable(StickerInfo.class.getClassLoader());
    }

    public static final Creator<IconStickerAction> CREATOR = new IconStickerCreator();
}
