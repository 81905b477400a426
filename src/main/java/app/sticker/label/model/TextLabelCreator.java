/*
 * Parcelable creator that rebuilds a TextLabel through its Parcel constructor; newArray returns a
 * fresh array with all slots null.
 */
package app.sticker.label.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

public final class TextLabelCreator implements Parcelable.Creator<TextLabel> {

    @Override
    public TextLabel createFromParcel(Parcel parcel) {
        return new TextLabel(parcel);
    }

    @Override
    public TextLabel[] newArray(int size) {
        return new TextLabel[size];
    }
}
