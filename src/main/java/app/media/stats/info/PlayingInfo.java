package app.media.stats.info;

/** What a player is playing at the moment. */
public class PlayingInfo {
    private final String curPlayingUrl;

    public PlayingInfo(String curPlayingUrl) {
        this.curPlayingUrl = curPlayingUrl;
    }

    public String getCurPlayingUrl() {
        return curPlayingUrl;
    }
}
