package app.model;

import com.google.gson.annotations.SerializedName;

/** What a page dialog answers: which of its parts ("confirm", "cancel", "mask") closed it. */
public class BridgeResult {
    @SerializedName("target")
    public String mTarget;
}
