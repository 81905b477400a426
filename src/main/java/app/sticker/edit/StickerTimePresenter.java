/*
 * Sets the StickerView's current time once at bind. It converts the renderer's playback position
 * to absolute time through the clip result, so the view starts at the same moment as the player.
 */
package app.sticker.edit;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import app.editor.media.player.ClipTimeUtils;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;

/**
 * 根据时间戳显示贴图
 */
public class StickerTimePresenter extends StickerBasePresenter {
    public StickerView stickerView;

    @Override
    public void findViews() {
        super.findViews();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        double timeUs = ClipTimeUtils.toAbsoluteTime(getState().renderer.getCurrentTime(), getModel().clipResult);
        stickerView.setCurrentTime(timeUs);
    }
}
