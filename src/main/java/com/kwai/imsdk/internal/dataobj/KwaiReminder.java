/*
 * Holds the list of mention bodies for a message and converts it to JSON and to an Android Parcel.
 * In JSON the list is stored as array text under remind_body; in a Parcel it uses the parcel
 * format of KwaiRemindBody. The list field is final and is only cleared or filled, never replaced,
 * so the constructors and parseJson all fill the same instance.
 */
package com.kwai.imsdk.internal.dataobj;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import app.model.JsonSerializable;
import app.listener.ReminderCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwaiReminder implements JsonSerializable, Parcelable {

    public static final Parcelable.Creator<KwaiReminder> CREATOR = new ReminderCreator();
    @Deprecated
    public final String reserved = "";
    public final List<KwaiRemindBody> remindBodies = new ArrayList<KwaiRemindBody>(4);

    public KwaiReminder() {
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray bodyArray = new JSONArray();
            for (KwaiRemindBody body : remindBodies) {
                bodyArray.put(body.toJSONObject());
            }
            // The array is stored as a string rather than a nested array, and parseJson reads it
            // back by parsing that string a second time.
            jsonObject.put("remind_body", bodyArray.toString());
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(remindBodies);
    }

    @Deprecated
    public KwaiReminder(String jsonStr) {
        parseJson(jsonStr);
    }

    public boolean parseJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Clearing happens after the outer text parses but before the inner array parses. So
            // missing or bad remind_body text, which optString turns into an empty or invalid
            // string, leaves the list empty and returns false.
            remindBodies.clear();
            String bodiesStr = jsonObject.optString("remind_body");
            JSONArray bodiesArray = new JSONArray(bodiesStr);
            for (int i = 0; i < bodiesArray.length(); i++) {
                JSONObject jobj = bodiesArray.optJSONObject(i);
                remindBodies.add(new KwaiRemindBody(jobj));
            }
            return true;
        } catch (JSONException e) {
            MyLog.e(e);
            return false;
        }
    }

    public KwaiReminder(Parcel in) {
        readFromParcel(in);
    }

    public final void readFromParcel(Parcel in) {
        // Fills the existing final list from the parcel with the body creator, matching
        // writeTypedList in writeToParcel.
        in.readTypedList(remindBodies, KwaiRemindBody.CREATOR);
    }

    public KwaiReminder(List<KwaiRemindBody> bodies) {
        remindBodies.addAll(bodies);
    }

}
