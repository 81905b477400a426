/*
 * Step constants; UNKNOWN4 has ordinal 0 and CACHE ordinal 5.
 */
package com.dalrario.kwik.share.log;

public enum ShareEvent$Step {
    UNKNOWN4,
    SHORTEN_URL,
    DOWNLOAD,
    ADD_WATERMARK,
    THUMB_IMAGE,
    CACHE
}
