/*
 * Gson model holding the single imgUrl key of the JSON.
 */
package app.core.main.webview.handler.model.feature;

import com.google.gson.annotations.SerializedName;

public class PublishImageParams {
    @SerializedName("imgUrl")
    public String mImgUrl;
}
