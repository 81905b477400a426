/*
 * Gson model of a dialog request from page script: a title, content and two optional buttons. Each
 * button has its text, the actions to run and a color type.
 */
package com.dalrario.kwik.webview.jsbridge.model.ui;

import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.webview.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsDialogParams {
    @SerializedName("title")
    public String mTitle;

    @SerializedName("content")
    public String mContent;

    @SerializedName("negativeButton")
    public Button mNegativeButton;

    @SerializedName("positiveButton")
    public Button mPositiveButton;

    public static class Button {
        @SerializedName("text")
        public String mText;

        @SerializedName("actions")
        public List<Action> mActions;

        /**
         * Under Gson, a colorType string matching no constant leaves this field null.
         */
        @SerializedName("colorType")
        public ColorType mColorType;
    }

    /**
     * The serialized names map the script's "positive" and "normal" strings to constants that
     * carry the button's text color resource.
     */
    public enum ColorType {
        @SerializedName("positive")
        POSITIVE(R.color.color_ff8000),
        @SerializedName("normal")
        NORMAL(R.color.color_000000);

        public final int mTextColorRes;

        ColorType(int textColorRes) {
            mTextColorRes = textColorRes;
        }
    }
}
