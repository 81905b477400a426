// Stand-in for the IM long-link client's packet (the vendor SDK is not served here).
package com.kwai.chat.kwailink.data;

public class PacketData {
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
}
