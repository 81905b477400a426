package app.sticker.edit2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.PlayerController;
import app.presenter.BasePresenter;
import app.sticker.state2.StickerEditState;

/**
 * Base panel; reads the edit state and shared context given at bind.
 */
public class BaseStickerFragment extends BasePresenter<StickerEditState, StickerFragmentContext> {
    public double getCurrentTime() {
        return getContext().adapter.releasePlayer();
    }

    public PlayerController getEditor() {
        return getContext().editor;
    }

    public double getCurrentTime2() {
        return getEditor().getPlayer().getCurrentTime();
    }

    /**
     * 获取工程文件
     */
    public EditorSdk2.VideoEditorProject getVideoProject() {
        return getState().project;
    }

    /**
     * Delegates to ClipTimeUtils with the state's clipResult.
     */
    public double toEditorTime(double time) {
        return ClipTimeUtils.toAbsoluteTime(time, getState().clipResult);
    }

    /**
     * Clamps with both the project and the clipResult from state.
     */
    public double toProjectTime(double time) {
        return ClipTimeUtils.clampToClip(time, getState().project, getState().clipResult);
    }

    /**
     * No-op when the builder got no callback.
     */
    public void notifyPageChanged(int pagePosition) {
        if (getContext().listener != null) {
            getContext().listener.onPageChanged(pagePosition);
        }
    }
}
