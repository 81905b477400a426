package sdk.player;

import com.kwai.player.qos.KwaiPlayerResultQos;

/** Told the player's end-of-play quality report once the player is released. */
public interface PlayerResultListener {
    void onPlayerResult(KwaiPlayerResultQos result);
}
