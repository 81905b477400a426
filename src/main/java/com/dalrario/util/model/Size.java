/*
 * Holds a width and a height as two final ints, with no checks.
 */
package com.dalrario.util.model;

public class Size {
    public final int mWidth;
    public final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
