/*
 * Parcelable.Creator that rebuilds TextStickerAction objects through the action's Parcel
 * constructor and allocates typed arrays for parcel unmarshalling.
 */
package f.j.d.ka.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.sticker.text.TextStickerAction;

public final class TextStickerCreator implements Parcelable.Creator<TextStickerAction> {
    @Override
    public TextStickerAction createFromParcel(Parcel in) {
        return new TextStickerAction(in);
    }

    @Override
    public TextStickerAction[] newArray(int size) {
        return new TextStickerAction[size];
    }
}
