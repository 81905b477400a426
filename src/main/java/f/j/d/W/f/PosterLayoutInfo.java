/*
 * Gson-mapped layout of one poster: canvas size, background colour, sticker levels and the ordered
 * PosterNode list that reporting and cloning walk. clone gives the copy its own node list, with
 * each node cloned.
 */
package f.j.d.W.f;

import com.google.gson.annotations.SerializedName;
import app.util.CollectionUtils;
import app.activity.pagestats.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class PosterLayoutInfo implements Cloneable {

    @SerializedName("textStickerLevel")
    public int mTextStickerLevel;

    @SerializedName("imageStickerLevel")
    public int mImageStickerLevel;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("backgroundColor")
    public int mBackgroundColor;

    @SerializedName("nodes")
    public List<PosterNode> mNodes;

    public PosterLayoutInfo() {
    }

    @Override
    public PosterLayoutInfo clone() {
        try {
            PosterLayoutInfo layoutInfo = (PosterLayoutInfo) super.clone();
            // A null or empty node list is not rebuilt, so the copy holds the same list object as
            // the original; a non-empty list of three nodes becomes a new list of three node
            // clones in the same order.
            if (!CollectionUtils.isEmpty(mNodes)) {
                layoutInfo.mNodes = new ArrayList<PosterNode>(mNodes.size());
                for (PosterNode node : mNodes) {
                    // PosterNode.clone returns null when it fails, and that null is added in place
                    // of the node.
                    layoutInfo.mNodes.add(node.clone());
                }
            }
            return layoutInfo;
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            // Reports the failure and returns null, which PosterInfo.clone then stores as the
            // copy's layout info.
            return null;
        }
    }

}
