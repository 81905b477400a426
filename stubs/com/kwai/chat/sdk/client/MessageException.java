// Stand-in for the IM SDK's checked error with a code (the IM long-link client SDK is not served here).
package com.kwai.chat.sdk.client;

public class MessageException extends Exception {
    private final int errorCode;

    public MessageException(int errorCode) {
        this(errorCode, null);
    }

    public MessageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
