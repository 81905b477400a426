/*
 * Per-play session metadata that TorlaToPlayer copies into the media player's report object.
 */
package app.torlato;

public final class PlaySessionInfo {
    /**
     * 视频ID
     */
    public String videoId;
    /**
     * 视频格式
     */
    public String videoProfile;
    public long clickTime;
    public String enterAction;
    public String extra;
}
