/*
 * Player listener that acts on the first rendered frame only. It detaches itself from the
 * PlayerController, then posts a PosterUpdateTask if its poster is still the current poster of the
 * presenter's edit context. PosterPlayerPresenter.prepareEditor attaches one to each new player.
 */
package app.poster.edit;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;
import f.j.d.W.f.PosterInfo;
import app.poster.edit.model.PosterEditContext;
import f.j.d.W.c.PosterUpdateTask;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PlayerFrameCallback extends PlayerController.PlayerEventAdapter {

    public final PosterPlayerPresenter playerPresenter;
    public final PlayerController previewCallback;
    public final PosterInfo posterInfo;

    public PlayerFrameCallback(PosterPlayerPresenter playerPresenter, PlayerController player, PosterInfo posterInfo) {
        this.playerPresenter = playerPresenter;
        this.previewCallback = player;
        this.posterInfo = posterInfo;
    }

    /**
     * 播放器渲染帧后回调，若仍是当前海报则发出更新事件
     */
    @Override
    public void onFrameRender(PreviewPlayer player, double ptsSeconds, long[] frameTimestamps) {
        //first frame rendered
        previewCallback.removeListener(this);
        // The listener is already gone at this point, so a poster switched during loading is
        // dropped rather than retried on a later frame.
        if (!Objects.equals(posterInfo, ((PosterEditContext) PosterPlayerPresenter.getPresenterState(playerPresenter)).poster)) {
            return;
        }
        EventBus.getDefault().post(new PosterUpdateTask(posterInfo));
    }

}
