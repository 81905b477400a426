package com.dalrario.kwik.image.tools;

import com.dalrario.kwik.model.Feed;

/**
 * Request sizes for a feed's cover: a width per size, the height following the cover's aspect.
 */
public enum PhotoImageSize {
    SMALL(180),
    MIDDLE(360),
    LARGE(720);

    public final int width;

    PhotoImageSize(int width) {
        this.width = width;
    }

    public int getWidth(Feed feed) {
        return width;
    }

    public int getHeight(Feed feed) {
        if (feed == null || feed.mPhoto == null || feed.mPhoto.mWidth <= 0 || feed.mPhoto.mHeight <= 0) {
            return width;
        }
        return (int) ((long) width * feed.mPhoto.mHeight / feed.mPhoto.mWidth);
    }
}
