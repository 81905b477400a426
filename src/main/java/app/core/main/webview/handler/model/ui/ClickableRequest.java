/*
 * Gson model; mShow is a boxed Boolean, so a missing show key stays null rather than false.
 */
package app.core.main.webview.handler.model.ui;

import com.google.gson.annotations.SerializedName;

public class ClickableRequest {
    @SerializedName("show")
    public Boolean mShow;

    @SerializedName("icon")
    public String mIcon;

    @SerializedName("text")
    public String mText;

    @SerializedName("onClick")
    public String mOnClick;
}
