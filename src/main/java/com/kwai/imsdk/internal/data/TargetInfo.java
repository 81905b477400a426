/*
 * Identifies a conversation target by sub-business, target id and type, and converts it to and
 * from a JSON string with the keys subBiz, target and targetType.
 */
package com.kwai.imsdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import app.model.JsonSerializable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetInfo implements Serializable, JsonSerializable {

    public String subBiz;
    public String target;
    public int targetType;

    public String getSubBiz() {
        return subBiz;
    }

    public String getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public TargetInfo(String subBiz, String target, int targetType) {
        this.subBiz = subBiz;
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * If the string is empty or invalid, the fields keep Java defaults, null strings and type 0,
     * unlike the empty strings and -1 that parseJson uses for missing keys.
     */
    public TargetInfo(String jsonString) {
        parseJson(jsonString);
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subBiz", subBiz);
            jsonObject.put("target", target);
            jsonObject.put("targetType", targetType);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    /**
     * Returns false and changes nothing on empty or non-object input; otherwise it overwrites all
     * three fields, so a missing key becomes an empty string or -1.
     */
    public boolean parseJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            subBiz = jsonObject.optString("subBiz", "");
            target = jsonObject.optString("target", "");
            targetType = jsonObject.optInt("targetType", -1);
            return true;
        } catch (JSONException e) {
            MyLog.e(e);
            return false;
        }
    }
}
