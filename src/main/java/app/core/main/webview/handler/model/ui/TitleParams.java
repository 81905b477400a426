/*
 * Gson model holding the single title string of the JSON.
 */
package app.core.main.webview.handler.model.ui;

import com.google.gson.annotations.SerializedName;

public class TitleParams {
    @SerializedName("title")
    public String mTitle;
}
