/*
 * Describes one mention inside a message: a type, a message id, a target id, and the start index
 * and length of the mentioned span. It converts to JSON and to an Android Parcel. Both paths carry
 * the same five fields in the same order, and neither carries the deprecated reserved field.
 * Equality compares only type and msgId.
 */
package com.kwai.imsdk.internal.dataobj;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.mylogger.MyLog;

import app.model.JsonSerializable;
import app.listener.RemindBodyCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class KwaiRemindBody implements JsonSerializable, Parcelable {

    public int type;
    public long msgId;
    public String targetId;
    public int startIndex;
    public int length;

    @Deprecated
    public final String reserved = "";

    public KwaiRemindBody() {
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class comparison means an instance of a subclass never equals this type.
        if ((obj == null) || (obj.getClass() != KwaiRemindBody.class)) {
            return false;
        }

        // object must be KwaiRemindBody at this point
        KwaiRemindBody userKwaiRemindBody = (KwaiRemindBody) obj;
        // targetId, startIndex and length are ignored, so two spans at different positions with
        // the same type and msgId compare equal.
        return ((type == userKwaiRemindBody.type)
                && (msgId == userKwaiRemindBody.msgId));
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("msgId", msgId);
            jsonObject.put("targetId", targetId);

            // The key is start_index with an underscore, and parseJson reads that same key.
            jsonObject.put("start_index", startIndex);
            jsonObject.put("length", length);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    public static final Parcelable.Creator<KwaiRemindBody> CREATOR = new RemindBodyCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order must match readFromParcel exactly: int, long, string, int, int.
        out.writeInt(type);
        out.writeLong(msgId);
        out.writeString(targetId);

        out.writeInt(startIndex);
        out.writeInt(length);
    }

    public KwaiRemindBody(Parcel in) {
        readFromParcel(in);
    }

    public final void readFromParcel(Parcel in) {
        type = in.readInt();
        msgId = in.readLong();
        targetId = in.readString();


        startIndex = in.readInt();
        length = in.readInt();
    }

    /**
     * Missing keys become 0, and targetId becomes an empty string. The object passed in must not
     * be null.
     */
    public final void parseJson(JSONObject jsonObject) {
        type = jsonObject.optInt("type");
        msgId = jsonObject.optLong("msgId");
        targetId = jsonObject.optString("targetId");

        startIndex = jsonObject.optInt("start_index");
        length = jsonObject.optInt("length");
    }

    /**
     * 已经过时，新接口会用Parcel 进行解析
     */
    @Deprecated
    public KwaiRemindBody(JSONObject jsonStr) {
        parseJson(jsonStr);
    }

    public KwaiRemindBody(int type, long msgId, String targetId, int startIndex, int length) {
        this.type = type;
        this.msgId = msgId;
        this.targetId = targetId;
        this.startIndex = startIndex;
        this.length = length;
    }

}
