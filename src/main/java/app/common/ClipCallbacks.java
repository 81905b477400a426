/*
 * Holds two hooks that take a clip callback; both have empty bodies, so calling them has no
 * effect.
 */
package app.common;

public final class ClipCallbacks {

    public static void notifyClipStart(MusicClipManager.ClipCallback callback) {
    }

    public static void notifyClipProgress(MusicClipManager.ClipCallback callback, float progress) {
    }
}
