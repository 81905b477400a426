/*
 * Gives every sticker-sheet panel the same lifecycle hooks and shortcuts. onCreate runs
 * onViewsBound once the base creation is done, and onBind runs onDataBound after the base bind.
 * Subclasses look up their views in onViewsBound and wire behavior in onDataBound. They read the
 * shared StickerFragmentContext through getHost and the StickerEditState through getData.
 */
package app.sticker.edit2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.PlayerController;
import app.presenter.BasePresenter;
import app.sticker.state2.StickerEditState;

public class BaseStickerFragment extends BasePresenter<StickerEditState, StickerFragmentContext> {
    public StickerFragmentContext getHost() {
        return getCallerContext();
    }

    public StickerEditState getData() {
        return getModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onViewsBound();
    }

    public void onViewsBound() {
    }

    @Override
    public void onBind(StickerEditState data, StickerFragmentContext context) {
        super.onBind(data, context);
        onDataBound(data, context);
    }

    public void onDataBound(StickerEditState data, StickerFragmentContext context) {
    }

    /**
     * Reads the frame adapter that the sheet puts on the context, so it gives a value only after
     * the panels are bound.
     */
    public double getDuration() {
        return getHost().adapter.getDuration();
    }

    public PlayerController getEditor() {
        return getHost().editor;
    }

    public double getCurrentTime() {
        return getEditor().getPlayer().getCurrentTime();
    }

    /**
     * 获取工程文件
     */
    public EditorSdk2.VideoEditorProject getVideoProject() {
        return getData().project;
    }

    /**
     * Maps a time through ClipTimeUtils.toAbsoluteTime with the state's clip result, which the
     * sheet builder supplies.
     */
    public double toEditorTime(double time) {
        return ClipTimeUtils.toAbsoluteTime(time, getData().clipResult);
    }

    /**
     * Clamps a time into the clip described by both the project and the clip result.
     */
    public double toProjectTime(double time) {
        return ClipTimeUtils.clampToClip(time, getData().project, getData().clipResult);
    }

    /**
     * Does nothing when the sheet was built without a listener.
     */
    public void notifyPageChanged(int pagePosition) {
        if (getHost().listener != null) {
            getHost().listener.onPageChanged(pagePosition);
        }
    }
}
