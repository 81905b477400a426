/*
 * Checked exception built from a LogEvent: the error code is the event's priority, and the message
 * returned by getMessage is its tag. The event itself is transient, so it is not serialized with
 * the exception.
 */
package com.kwai.logger.http;

import app.logger.event.LogEvent;

public class KwaiException extends Exception {

    public final transient LogEvent<?> response;

    public final int mErrorCode;

    public final String mErrorMessage;

    public KwaiException(LogEvent<?> networkResponse) {
        response = networkResponse;
        mErrorCode = networkResponse.getPriority();
        mErrorMessage = networkResponse.getTag();
    }

    @Override
    public String getMessage() {
        return mErrorMessage;
    }
}
