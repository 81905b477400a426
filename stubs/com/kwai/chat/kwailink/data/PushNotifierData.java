// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// a notifier push: a JSON object with its action and the action's data.
package com.kwai.chat.kwailink.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifierData {
    public static final String ACTION_UPLOAD_LOG = "uploadLog";

    private String action = "";
    private String extraData = "";

    public PushNotifierData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            action = json.optString("action");
            extraData = json.optString("extraData");
        } catch (JSONException | NullPointerException e) {
            // not a notifier push: no action
        }
    }

    public boolean isUploadLogAction() {
        return ACTION_UPLOAD_LOG.equals(action);
    }

    public String getAction() {
        return action;
    }

    public String getExtraData() {
        return extraData;
    }
}
