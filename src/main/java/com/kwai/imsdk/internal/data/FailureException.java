/*
 * A checked exception that carries a result code, an error message and an optional attached value
 * of any type.
 */
package com.kwai.imsdk.internal.data;

/**
 * Extends Exception, so an RxJava Consumer may throw it.
 */
public class FailureException extends Exception {

    public static final long serialVersionUID = -8324500884210429211L;

    public String mErrorMsg;
    public int mResultCode;
    public Object mValue;

    /**
     * Leaves the code at 0 and the message and value null.
     */
    public FailureException() {

    }

    public FailureException(int resultCode, String errMsg) {
        mErrorMsg = errMsg;
        mResultCode = resultCode;
    }

    /**
     * Returns this so a value can be attached in the same expression that creates the exception.
     */
    public FailureException setValue(Object value) {
        mValue = value;
        return this;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public Object getValue() {
        return mValue;
    }

}
