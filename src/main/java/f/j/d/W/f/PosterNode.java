/*
 * Gson-mapped element of a poster layout whose mType selects its kind: 0 image, 1 text, 2 date, 3
 * gif and 4 poem, as toString names them. Text fields, the sticker id or path, and the nested
 * appearance and layout params describe what to draw and where. copyFrom shares references with
 * another node, while clone makes independent copies of the poem list and nested objects.
 */
package f.j.d.W.f;

import com.google.gson.annotations.SerializedName;
import app.util.CollectionUtils;
import app.activity.pagestats.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class PosterNode implements Cloneable {

    @SerializedName("type")
    public int mType;

    @SerializedName("path")
    public String mPath;

    @SerializedName("text")
    public String mText;

    @SerializedName("poems")
    public List<String> mPoems;

    @SerializedName("stickerId")
    public String mStickerId;

    /**
     * Filled from either the "style" or the "dateStyle" JSON key.
     */
    @SerializedName(value = "style", alternate = {"dateStyle"})
    public int mDateStyle;

    @SerializedName("textAppearance")
    public PosterTextAppearance mTextAppearance;

    @SerializedName("layoutParams")
    public PosterNodeLayoutParams mLayoutParams;

    /**
     * Copies references only: the poem list, text appearance and layout params become shared with
     * the source, so changing them through one node changes both; clone gives an independent copy
     * instead.
     */
    public void copyFrom(PosterNode node) {
        mPoems = node.mPoems;
        mText = node.mText;
        mTextAppearance = node.mTextAppearance;
        mPath = node.mPath;
        mStickerId = node.mStickerId;
        mDateStyle = node.mDateStyle;
        mType = node.mType;
        mLayoutParams = node.mLayoutParams;
    }

    @Override
    public String toString() {
        // These names are what reportNodeClick sends as its type parameter.
        switch (mType) {
            case 0:
                return "Image";
            case 1:
                return "Text";
            case 2:
                return "Date";
            case 4:
                return "Poem";
            case 3:
                return "Gif";
            default:
                return "unknown";
        }
    }

    @Override
    public PosterNode clone() {
        try {
            PosterNode node = (PosterNode) super.clone();
            // An empty poem list is not copied and stays shared with the original, just as a null
            // one does.
            if (!CollectionUtils.isEmpty(mPoems)) {
                node.mPoems = new ArrayList<String>(mPoems);
            }
            if (mTextAppearance != null) {
                node.mTextAppearance = mTextAppearance.clone();
            }
            if (mLayoutParams != null) {
                node.mLayoutParams = mLayoutParams.clone();
            }
            return node;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

}
