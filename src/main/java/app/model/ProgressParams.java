/*
 * Gson model of a progress dialog's title and its text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ProgressParams {
    @SerializedName("title")
    public String mTitle;

    @SerializedName("text")
    public String mText;
}
