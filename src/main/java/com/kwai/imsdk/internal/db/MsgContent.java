/*
 * Holds one message or conversation snapshot and moves it between three forms: a JSON object
 * through parseJson and toJSONObject, an Android Parcel through writeToParcel and readFromParcel,
 * and the ConversationData view. Both the JSON and the Parcel paths carry every public field; byte
 * arrays are Base64 text in JSON, and reminders travel as their own JSON string in both forms.
 * Several ConversationData getters report a field under a different label, such as getSeq
 * returning outboundStatus and getCreatedTime returning seq, so interface callers and field
 * readers see the same data under different names.
 */
package com.kwai.imsdk.internal.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.chat.session.core.db.MsgContentCreator;
import app.listener.ConversationData;
import app.model.JsonSerializable;
import app.model.SeqRange;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgContent implements JsonSerializable, Parcelable, ConversationData {
    public static final Parcelable.Creator<MsgContent> CREATOR = new MsgContentCreator();
    public long msgId;
    public String sender = "";
    public long seq;
    public int msgType;
    public String target;
    public int targetType;
    public long clientSeq; // 本对象涉及 存草稿 的功能；  表示草稿时间
    public int readStatus = 0; // 用于标识账号类型
    public int outboundStatus = 0; // 发送状态
    public String text; // 用于最后一条内容为文本的消息
    public String unknownTip = ""; // 作为未知消息兼容字段
    /**
     * Starts as an empty array, but parseJson sets it to null when the JSON has no content, so
     * readers must handle both an empty and a null array.
     */
    public byte[] contentBytes = new byte[0];

    public long sendTime; // 发送时间

    public int receiptRequired; // 是否置顶

    public KwaiReminder reminders = null;

    public boolean forward = false; // 是否设置为免打扰

    public byte[] extraBytes = new byte[0];

    public MsgContent() {
    }

    /**
     * The boolean from parseJson is dropped here, so an empty or malformed string gives an object
     * that keeps its field defaults without any signal to the caller.
     */
    public MsgContent(String strDataJson) {
        parseJson(strDataJson);
    }

    public MsgContent(Parcel parcel) {
        readFromParcel(parcel);
    }

    public MsgContent(String strDataJson, int type, String target) {
        // target and targetType are assigned after parsing, so they replace whatever the JSON held
        // for those keys.
        this(strDataJson);
        this.target = target;
        this.targetType = type;
    }

    public boolean parseJson(String strJsonData) {
        // Empty or null input returns false and leaves every field unchanged.
        if (TextUtils.isEmpty(strJsonData)) {
            return false;
        }
        try {
            JSONObject jsObj = new JSONObject(strJsonData);
            // The opt getters never throw on missing keys and fall back to 0, false or an empty
            // string; only a malformed document throws, from the JSONObject constructor, before
            // any field is touched.
            msgId = jsObj.optLong("msgId");
            sender = jsObj.optString("sender");
            sendTime = jsObj.optLong("send_time");
            seq = jsObj.optLong("seq");
            clientSeq = jsObj.optLong("clientSeq");
            msgType = jsObj.optInt("msgtype");
            readStatus = jsObj.optInt("readStatus",0);
            outboundStatus = jsObj.optInt("outboundStatus",0);
            text = jsObj.optString("text", "");
            unknownTip = jsObj.optString("unknownTip", "");
            String content = jsObj.optString("content");
            if (!TextUtils.isEmpty(content)) {
                // Base64.DEFAULT matches toJSONObject, so content survives a round trip; an empty
                // value becomes null, not an empty array.
                contentBytes = Base64.decode(content, Base64.DEFAULT);
            } else {
                contentBytes = null;
            }

            String jsonReminders = jsObj.optString("reminders");
            // When the key is absent or empty, reminders keeps its current value instead of being
            // reset to null.
            if (!TextUtils.isEmpty(jsonReminders)) {
                reminders = new KwaiReminder(jsonReminders);
            }

            String extraStr = jsObj.optString("extra");
            extraBytes =
                    TextUtils.isEmpty(extraStr) ? null
                            : Base64.decode(extraStr, Base64.DEFAULT);
            // Here target and targetType come straight from the JSON, defaulting to an empty
            // string and 0 when the keys are missing.
            receiptRequired = jsObj.optInt("receiptRequired");
            target = jsObj.optString("target");
            targetType = jsObj.optInt("targetType");
            forward = jsObj.optBoolean("forward",false);
        } catch (JSONException e) {
            MyLog.e(e);
            return false;
        }
        return true;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("msgId", msgId);
            jsObj.put("sender", sender);
            jsObj.put("seq", seq);
            jsObj.put("clientSeq", clientSeq);
            jsObj.put("msgtype", msgType);
            jsObj.put("readStatus", readStatus);
            jsObj.put("outboundStatus", outboundStatus);
            jsObj.put("text", StringUtils.getStringNotNull(text));
            jsObj.put("unknownTip", StringUtils.getStringNotNull(unknownTip));
            // Null arrays and null reminders are written as empty strings; parseJson reads these
            // back as null arrays and leaves reminders as they were.
            jsObj.put("content", contentBytes == null ? "" : Base64.encodeToString(contentBytes, Base64.DEFAULT));
            jsObj.put("send_time", sendTime);
            jsObj.put("reminders", reminders == null ? "" : reminders.toJsonString());
            jsObj.put("extra", extraBytes == null ? "" : Base64.encodeToString(extraBytes, Base64.DEFAULT));
            jsObj.put("receiptRequired", receiptRequired);
            // On Android, put with a null value removes the key, so a null target is left out and
            // parseJson later reads it as an empty string.
            jsObj.put("target", target);
            jsObj.put("targetType", targetType);
            jsObj.put("forward", forward);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the whole wire format: readFromParcel must read the same fields with
        // the same types in the same order.
        dest.writeLong(msgId);
        dest.writeString(sender);

        dest.writeLong(sendTime);
        dest.writeLong(seq);
        dest.writeLong(clientSeq);
        dest.writeInt(msgType);
        dest.writeInt(readStatus);
        dest.writeInt(outboundStatus);

        dest.writeString(text == null ? "" : text);
        dest.writeString(unknownTip == null ? "" : unknownTip);

        // A length int comes before each array, and writeByteArray also writes its own length, so
        // a null array is read back as null by createByteArray.
        dest.writeInt(contentBytes == null ? 0 : contentBytes.length);
        dest.writeByteArray(contentBytes);

        dest.writeString(reminders == null ? "" : reminders.toJsonString());

        dest.writeInt(extraBytes == null ? 0 : extraBytes.length);
        dest.writeByteArray(extraBytes);
        dest.writeInt(receiptRequired);

        dest.writeString(target == null ? "" : target);
        dest.writeInt(targetType);

        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(forward ? 1 : 0);
    }

    public final void readFromParcel(Parcel in) {
        int len;
        msgId = in.readLong();
        sender = in.readString();

        sendTime = in.readLong();
        seq = in.readLong();
        clientSeq = in.readLong();
        msgType = in.readInt();
        readStatus = in.readInt();
        outboundStatus = in.readInt();

        text = in.readString();
        unknownTip = in.readString();

        // Consuming the separate length int keeps the read position aligned; createByteArray then
        // reads the array using its own stored length.
        len = in.readInt();
        contentBytes = in.createByteArray();

        String jsonReminders = in.readString();
        if (!TextUtils.isEmpty(jsonReminders)) {
            reminders = new KwaiReminder(jsonReminders);
        }

        len = in.readInt();
        extraBytes = in.createByteArray();
        receiptRequired = in.readInt();

        target = in.readString();
        targetType = in.readInt();
        // Any stored value other than 1 reads back as false.
        forward = in.readInt()==1;
    }

    @Override
    public int getType() {
        return targetType;
    }

    /**
     * getMsgType, getUnreadCount, getFlags, getUpdatedTime and getPriority return 0, and
     * getSeqRange returns null, whatever the fields hold.
     */
    @Override
    public int getMsgType() {
        return 0;
    }

    @Override
    public Long getId() {
        return msgId;
    }

    @Override
    public String getTarget() {
        return target;
    }

    /**
     * Reports unknownTip, while getSender below reports sender.
     */
    @Override
    public String getSenderId() {
        return unknownTip;
    }

    @Override
    public String getSender() {
        return sender;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public byte[] getContentBytes() {
        return contentBytes;
    }

    @Override
    public int getAccountType() {
        return readStatus;
    }

    @Override
    public int getSeq() {
        return outboundStatus;
    }

    @Override
    public long getCreatedTime() {
        return seq;
    }

    @Override
    public int getStatus() {
        return msgType;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public long getUpdatedTime() {
        return 0;
    }

    @Override
    public long getSentTime() {
        return sendTime;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public SeqRange getSeqRange() {
        return null;
    }

    /**
     * The pinned flag is taken from receiptRequired and is true only when that field equals 1.
     */
    @Override
    public boolean isPinned() {
        return receiptRequired == 1;
    }

    @Override
    public long getClientSeq() {
        return clientSeq;
    }


    @Override
    public boolean isMute() {
        return forward;
    }

    @Override
    public KwaiReminder getReminder() {
        return reminders;
    }

    @Override
    public byte[] getExtraBytes() {
        return extraBytes;
    }

    /**
     * Only sender and clientSeq are compared, and only on objects of exactly this class; msgId,
     * seq, target and the other fields do not affect equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && MsgContent.class == obj.getClass()) {
            MsgContent cmpObj = (MsgContent) obj;
            if (sender.equals(cmpObj.sender) && clientSeq == cmpObj.clientSeq) {
                return true;
            }
        }
        return false;
    }
}
