package app.media.player.kwai;

import app.media.stats.info.PlayingInfo;

/** A media player that can tell what it is playing at the moment. */
public interface StatsPlayer {
    PlayingInfo getPlayingInfo();
}
