package com.kwai.chat.components.utils;

public final class FileUtils {
    private FileUtils() {
    }

    /** The part after the last dot of the file name, without the dot; "" when there is none. */
    public static String getFileExt(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
