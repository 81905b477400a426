package app.talrolia.player;

import com.dalrario.kwik.talrolia.VideoPreviewActivity;

import app.sheet.ListeningBaseFragment;
import app.common.core.vod.VodPlayer;

/**
 * Caller context shared by the player presenters; player holds the hosting fragment.
 */
public class PlayerContext {
    public VideoPreviewActivity activity;
    public VodPlayer mediaPlayer;
    public ListeningBaseFragment player;
}
