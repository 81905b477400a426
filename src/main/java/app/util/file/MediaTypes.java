/*
 * Classifies paths by file type. Image, video and audio are matched against whole-path regexes
 * from MediaPatterns. The single formats go by the text after the last dot, compared in lower
 * case. Every check returns false for null.
 */
package app.util.file;

import java.util.Locale;

import app.util.MediaPatterns;

public final class MediaTypes {

    private MediaTypes() {}

    public static boolean isImage(String path) {
        return path != null && MediaPatterns.getImagePattern().matcher(path).matches();
    }

    public static boolean isVideo(String path) {
        return path != null && MediaPatterns.getVideoPattern().matcher(path).matches();
    }

    public static boolean isAudio(String path) {
        return path != null && MediaPatterns.getAudioPattern().matcher(path).matches();
    }

    public static boolean isMediaFile(String path) {
        // Audio does not count as a media file here.
        return isImage(path) || isVideo(path);
    }

    public static boolean isGif(String path) {
        return hasExtension(path, "gif");
    }

    public static boolean isJpg(String path) {
        return hasExtension(path, "jpg") || hasExtension(path, "jpeg");
    }

    public static boolean isMp4(String path) {
        return hasExtension(path, "mp4");
    }

    public static boolean isApk(String path) {
        return hasExtension(path, "apk");
    }

    private static boolean hasExtension(String path, String extension) {
        // Locale.US keeps lower-casing stable across device languages: "a/b.JPEG" gives "jpeg", so
        // isJpg is true.
        return path != null && FileNames.getExtension(path).toLowerCase(Locale.US).equals(extension);
    }
}
