// stand-in for the Yoda web container SDK's bridge error
package com.kwai.yoda.bridge;

public class YodaException extends Exception {
    private final int resultCode;

    public YodaException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
