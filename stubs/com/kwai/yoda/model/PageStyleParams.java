// stand-in for the Yoda web container SDK's page style params: the status bar's params (a page
// style is applied to the status bar too) and the title bar's bottom border colour
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

public class PageStyleParams extends StatusBarParams {
    @SerializedName("borderBottomColor")
    public String mBorderBottomColor;
}
