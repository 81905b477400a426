/*
 * Static helpers over Playable; isPlayable returns true for any argument.
 */
package app.entity;

public final class PlayerStateHelper {
    public static boolean isPlayable(Playable player) {
        return true;
    }

    public static void pausePlayer(Playable player) {
    }
}
