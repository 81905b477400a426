/*
 * Holds lazily built, case-insensitive patterns that classify a file name or path by its final
 * extension.
 */
package app.util;

import java.util.regex.Pattern;

public final class MediaPatterns {
    /**
     * These fields stay null until the matching getter first runs, so read them through the
     * getters.
     */
    public static Pattern IMAGE_PATTERN;
    public static Pattern VIDEO_PATTERN;
    public static Pattern AUDIO_PATTERN;

    public static Pattern getAudioPattern() {
        if (AUDIO_PATTERN == null) {
            AUDIO_PATTERN = Pattern.compile(".*\\.(mp3)$", Pattern.CASE_INSENSITIVE);
        }
        return AUDIO_PATTERN;
    }

    public static Pattern getImagePattern() {
        if (IMAGE_PATTERN == null) {
            // The string must end with the extension, so "dir/IMG.JPEG" matches but
            // "photo.png.tmp" does not.
            IMAGE_PATTERN = Pattern.compile(".*\\.(jpe?g|png|bmp)$", Pattern.CASE_INSENSITIVE);
        }
        return IMAGE_PATTERN;
    }

    public static Pattern getVideoPattern() {
        if (VIDEO_PATTERN == null) {
            VIDEO_PATTERN = Pattern.compile(".*\\.(3gp|asf|avi|avs|flv|m4v|mkv|mov|mp4|mpeg|wav|wmv|jif)$", Pattern.CASE_INSENSITIVE);
        }
        return VIDEO_PATTERN;
    }
}
