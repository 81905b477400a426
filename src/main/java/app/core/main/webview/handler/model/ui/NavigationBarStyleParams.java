/*
 * Gson model; colours arrive as strings as sent, while missing styleType or bottomBorder keys
 * leave 0.
 */
package app.core.main.webview.handler.model.ui;

import com.google.gson.annotations.SerializedName;

public class NavigationBarStyleParams {
    @SerializedName("backgroundColor")
    public String mBackgroundColor;

    @SerializedName("textColor")
    public String mTextColor;

    @SerializedName("styleType")
    public int mStyleType;

    @SerializedName("bottomBorder")
    public int mBottomBorder;
}
