package app.core.main.webview.handler.model;

import com.google.gson.annotations.SerializedName;

import app.core.bridge.context.AppContext;

/** What a page's callback receives: 1 for success, any other code with its message. */
public class BridgeResponse {
    @SerializedName("result")
    public int mResult;

    @SerializedName("error_msg")
    public String mErrorMsg;

    public BridgeResponse(int result, String errorMsg) {
        mResult = result;
        mErrorMsg = errorMsg;
    }

    public BridgeResponse(int result, int errorMsgRes) {
        this(result, AppContext.getContext().getString(errorMsgRes));
    }
}
