/*
 * Status constants; UNKNOWN2 has ordinal 0 and FAILURE ordinal 4.
 */
package com.dalrario.kwik.share.log;

public enum ShareEvent$Status {
    UNKNOWN2,
    START,
    SUCCESS,
    CANCEL,
    FAILURE
}
