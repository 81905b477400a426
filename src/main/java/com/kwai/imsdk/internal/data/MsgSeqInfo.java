/*
 * Tracks the read and maximum sequence numbers for one conversation target, plus whether the read
 * acknowledgement succeeded, and converts them to and from a JSON string. Unset numbers and the
 * type start at -1, the target at the empty string and the flag at true. parseJson falls back to
 * those same defaults for missing keys, so a round trip through toJsonString and the string
 * constructor restores the same values.
 */
package com.kwai.imsdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import app.model.JsonSerializable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgSeqInfo implements Serializable, JsonSerializable {

    public long readSeq = -1L;
    public long maxSeq = -1L;
    public String target = "";
    public int targetType = -1;
    public boolean sendReadAckSuccess = true;

    public long getMaxSeq() {
        return maxSeq;
    }

    public long getReadSeq() {
        return readSeq;
    }

    public String getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public boolean isSendReadAckSuccess() {
        return sendReadAckSuccess;
    }

    public void setMaxSeq(long maxSeq) {
        this.maxSeq = maxSeq;
    }

    public void setReadSeq(long readSeq) {
        this.readSeq = readSeq;
    }

    public void setSendReadAckSuccess(boolean sendReadAckSuccess) {
        this.sendReadAckSuccess = sendReadAckSuccess;
    }

    public MsgSeqInfo() {
    }

    public MsgSeqInfo(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * The parse result is ignored here, so an empty or malformed string leaves every field at its
     * default.
     */
    public MsgSeqInfo(String jsonString) {
        parseJson(jsonString);
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("readSeq", readSeq);
            jsonObject.put("maxSeq", maxSeq);
            jsonObject.put("target", target);
            jsonObject.put("targetType", targetType);
            jsonObject.put("sendReadAckSuccess", sendReadAckSuccess);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    /**
     * Returns false without changing any field when the input is empty or is not a JSON object. On
     * success every field is overwritten, and any missing key resets its field to the default.
     */
    public boolean parseJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            readSeq = jsonObject.optLong("readSeq", -1L);
            maxSeq = jsonObject.optLong("maxSeq", -1L);
            target = jsonObject.optString("target", "");
            targetType = jsonObject.optInt("targetType", -1);
            sendReadAckSuccess = jsonObject.optBoolean("sendReadAckSuccess", true);
            return true;
        } catch (JSONException e) {
            MyLog.e(e);
            return false;
        }
    }

    /**
     * Accepts every instance; no field is checked.
     */
    public boolean isValid() {
        return true;
    }
}
