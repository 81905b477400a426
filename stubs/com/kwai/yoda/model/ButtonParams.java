// stand-in for the Yoda web container SDK's title bar button params
package com.kwai.yoda.model;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.R;

public class ButtonParams {
    @SerializedName("buttonId")
    public PositionId mButtonId;
    @SerializedName("viewType")
    public String mViewType;
    @SerializedName("text")
    public String mText;
    @SerializedName("textColor")
    public String mTextColor;
    @SerializedName("image")
    public String mImage;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("role")
    public String mRole;
    @SerializedName("pageAction")
    public String mPageAction;

    /** The title bar slots; each has its own view id in the bar. */
    public enum PositionId {
        @SerializedName("left1") LEFT1("left1"),
        @SerializedName("left2") LEFT2("left2"),
        @SerializedName("center") CENTER("center"),
        @SerializedName("right1") RIGHT1("right1"),
        @SerializedName("right2") RIGHT2("right2");

        public final String mValue;
        public final int mPositionId = View.generateViewId();

        PositionId(String value) {
            mValue = value;
        }
    }

    /** The built-in icons a page may name instead of an image url. */
    public enum Icon {
        BACK(R.drawable.ic_titlebar_back),
        CLOSE(R.drawable.ic_titlebar_close),
        SHARE(R.drawable.ic_titlebar_share),
        MORE(R.drawable.ic_titlebar_more),
        SEARCH(R.drawable.ic_titlebar_search);

        public final int mIconId;

        Icon(int iconId) {
            mIconId = iconId;
        }
    }
}
