/*
 * Immutable alignment option made of a mode int plus name and icon resource ids. equals and
 * hashCode use only the mode, so items from the vertical and horizontal option lists with the same
 * mode compare equal. The resource ids are transient, so Gson skips them and a deserialized item
 * has 0 for both.
 */
package app.edit.background.resource.item;

import app.activity.pagestats.ErrorReporter;
import com.google.gson.annotations.SerializedName;
import app.util.HashBuilder;

public final class AlignItem implements Cloneable {

    @SerializedName("align")
    public final int mAlign;

    @SerializedName("nameRes")
    public final transient int mNameRes;

    @SerializedName("iconRes")
    public final transient int mIconRes;

    /**
     * Constructor.
     *
     * @param align   Align mode.
     * @param nameRes Name res id.
     * @param iconRes Icon res id.
     */
    public AlignItem(int align, int nameRes, int iconRes) {
        mAlign = align;
        mNameRes = nameRes;
        mIconRes = iconRes;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof AlignItem)) {
            return false;
        }

        AlignItem otherItem = (AlignItem) other;
        return otherItem.mAlign == mAlign;
    }

    @Override
    public int hashCode() {
        HashBuilder hashBuilder = HashBuilder.create();
        hashBuilder.add(mAlign);
        return hashBuilder.build();
    }

    @Override
    public AlignItem clone() {
        try {
            // A shallow copy is complete because every field is a final primitive.
            return (AlignItem) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }
}
