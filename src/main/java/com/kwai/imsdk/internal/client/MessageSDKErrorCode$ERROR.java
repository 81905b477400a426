/*
 * Enumerates message SDK error conditions, each pairing a numeric code from 1000 to 1005 with a
 * fixed uppercase message, both exposed as public final fields.
 */
package com.kwai.imsdk.internal.client;

public enum MessageSDKErrorCode$ERROR {
    // 消息SDK错误码开始
    NOT_LOGIN(1000, "NOT LOGIN"),
    DATABASE_OPEN_FAIL(1001, "DATABASE OPEN FAIL"),
    NO_NETWORK(1002, "NO NETWORK"),
    SEND_MSG_TIMEOUT(1003, "SEND MSG TIMEOUT"),
    MSG_BODY_WRONGFUL(1004, "MSG BODY WRONGFUL"),
    DATABASE_UPDATE_FAIL(1005, "DATABASE UPDATE FAIL");
    // 消息SDK错误码结束
    public final int code;
    public final String msg;

    MessageSDKErrorCode$ERROR(int code,String msg) {
        this.code = code;
        this.msg = msg;
    }
}
