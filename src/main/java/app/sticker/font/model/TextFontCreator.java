/*
 * Parcelable creator that rebuilds a TextFont through its Parcel constructor; newArray returns a
 * fresh array whose slots are all null.
 */
package app.sticker.font.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.sticker.text.edit.font.model.TextFont;

public final class TextFontCreator implements Parcelable.Creator<TextFont> {

    @Override
    public TextFont createFromParcel(Parcel parcel) {
        return new TextFont(parcel);
    }

    @Override
    public TextFont[] newArray(int size) {
        return new TextFont[size];
    }
}
