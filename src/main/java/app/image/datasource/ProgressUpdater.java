/*
 * Static progress hook taking a callback and a value; its body performs no work.
 */
package app.image.datasource;

public final class ProgressUpdater {

    public static void updateProgress(final DrawableCallback callback, final float progress) {
    }
}
