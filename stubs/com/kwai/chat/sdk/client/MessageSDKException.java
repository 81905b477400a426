// Stand-in for the IM SDK's error (the IM long-link client SDK is not served here): a() the code, b() the message.
package com.kwai.chat.sdk.client;

public class MessageSDKException extends Exception {
    private final int code;

    public MessageSDKException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }

    public String b() {
        return getMessage();
    }
}
