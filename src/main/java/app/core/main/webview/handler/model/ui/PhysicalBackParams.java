/*
 * Gson model holding the single onClick string of the JSON.
 */
package app.core.main.webview.handler.model.ui;

import com.google.gson.annotations.SerializedName;

public class PhysicalBackParams {
    @SerializedName("onClick")
    public String mOnClick;
}
