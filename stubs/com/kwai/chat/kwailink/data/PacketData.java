// Stand-in for the IM long-link client's packet (the vendor SDK is not served here); parcelable, as the link's
// broadcasts carry packets.
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PacketData implements Parcelable {
    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override
        public PacketData createFromParcel(Parcel in) {
            PacketData packet = new PacketData();
            packet.command = in.readString();
            packet.data = in.createByteArray();
            packet.seqNo = in.readLong();
            packet.errorCode = in.readInt();
            packet.errorMsg = in.readString();
            packet.errorData = in.createByteArray();
            return packet;
        }

        @Override
        public PacketData[] newArray(int size) {
            return new PacketData[size];
        }
    };

    private String command;
    private byte[] data;
    private long seqNo;
    private int errorCode;
    private String errorMsg;
    private byte[] errorData;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public byte[] getErrorData() {
        return errorData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(command);
        out.writeByteArray(data);
        out.writeLong(seqNo);
        out.writeInt(errorCode);
        out.writeString(errorMsg);
        out.writeByteArray(errorData);
    }
}
