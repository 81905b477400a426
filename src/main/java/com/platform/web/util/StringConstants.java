/*
 * Holds shared string constants; the private constructor prevents creating instances.
 */
package com.platform.web.util;

public final class StringConstants {
    public static final String EMPTY = "";

    private StringConstants() {
    }
}
