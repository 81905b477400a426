/*
 * Bundles the activity, the media player and the player fragment that every player presenter
 * reaches through getCallerContext().
 */
package app.talrolia.player;

import com.dalrario.kwik.talrolia.VideoPreviewActivity;

import app.sheet.ListeningBaseFragment;
import app.torlato.TorlaToPlayer;

public class PlayerContext {
    public VideoPreviewActivity activity;
    public TorlaToPlayer mediaPlayer;
    public ListeningBaseFragment player;
}
