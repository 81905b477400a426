/*
 * Maps a throwable to a result code: a YodaException gives its own code, anything else gives
 * UNKNOWN.
 */
package com.hybrid.bridge.core;

import com.kwai.yoda.bridge.YodaException;

public class ErrorCodes {

    public static final int UNKNOWN = 125002;

    public static int codeOf(Throwable e) {
        return e instanceof YodaException ? ((YodaException) e).getResultCode() : UNKNOWN;
    }
}
