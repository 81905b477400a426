/*
 * Gson-mapped poster entry whose identity is its mId: equals and hashCode both use only that
 * field, so two entries with the same mId but different covers or layouts count as equal in sets
 * and maps. clone copies every field and gives the copy its own PosterLayoutInfo tree, so edits to
 * the copy's layout leave the original untouched.
 */
package f.j.d.W.f;

import com.google.gson.annotations.SerializedName;
import app.activity.pagestats.ErrorReporter;

public class PosterInfo implements Cloneable {

    @SerializedName("id")
    public int mId;

    @SerializedName("poster_id")
    public int mPosterId;

    @SerializedName("category")
    public String mCategory;

    @SerializedName("recommended")
    public boolean mIsNew;

    @SerializedName("subscript")
    public String mSubscript;

    @SerializedName("layoutInfo")
    public PosterLayoutInfo mPosterLayoutInfo;

    @SerializedName("cover")
    public String mCover;

    @SerializedName("resource")
    public String mResource;

    public PosterInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PosterInfo)) {
            return false;
        }
        PosterInfo other = (PosterInfo) o;
        // Only mId is compared; mPosterId and all other fields are ignored, and hashCode returns
        // the same mId to stay consistent with this.
        return mId == other.mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public PosterInfo clone() {
        try {
            // super.clone copies the primitives and String references; Strings are immutable, so
            // only the layout info needs a separate copy.
            PosterInfo data = (PosterInfo) super.clone();
            if (mPosterLayoutInfo != null) {
                data.mPosterLayoutInfo = mPosterLayoutInfo.clone();
            }
            return data;
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

}
