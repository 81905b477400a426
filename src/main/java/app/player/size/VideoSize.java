/*
 * Width and height of a video, used to size its texture view.
 */
package app.player.size;

public interface VideoSize {
    int getWidth();

    int getHeight();
}
