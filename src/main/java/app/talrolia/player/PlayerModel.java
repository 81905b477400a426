/*
 * Carries the video path that VideoPlayerPresenter passes to its data source builder.
 */
package app.talrolia.player;

public class PlayerModel {
    public String videoPath;
}
