/*
 * Gson model of a dialog request: title and content text, a show flag and a label for each of two
 * buttons, and whether tapping the dim area or pressing back closes it. Booleans absent from the
 * JSON stay false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DialogParams {
    @SerializedName("title")
    public String mTitle;

    @SerializedName("content")
    public String mContent;

    @SerializedName("showPositiveButton")
    public boolean mShowPositiveButton;

    @SerializedName("positiveText")
    public String mPositiveText;

    @SerializedName("showNegativeButton")
    public boolean mShowNegativeButton;

    @SerializedName("negativeText")
    public String mNegativeText;

    @SerializedName("dimCancelable")
    public boolean mDimCancelable;

    @SerializedName("backCancelable")
    public boolean mBackCancelable;
}
