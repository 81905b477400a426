/*
 * Keeps the sticker overlay in step with the preview player. onBind sizes the sticker view to the
 * preview computed from the editor project. It installs a subtitle effect filter, built from the
 * cropped width, on both the sticker view and the player page state. It then loads the model's
 * stickers and stores the view's list back on the model, and starts tracking player time. Player
 * times are mapped to timeline time through the clip result before reaching the view; release
 * removes the time listener added in onBind.
 */
package app.edit.movecrop;

import android.util.Pair;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.sticker.StickerView;

import app.edit.movecrop.PlayerStateEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.PreviewSizeCalculator;
import app.edit.project.StickerAnimator;
import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.PlayerController;
import app.editor.media.player.SubtitleEffectController;
import app.sticker.Sticker;
import app.util.CollectionUtils;

public final class StickerPresenter2 extends BasePresenter {
    public StickerView stickerView;
    /**
     * Last style passed to setTextStyle, which also animates the sticker view with it.
     */
    public PlayerStateEvent textStyle;

    /**
     * Created once per presenter so release can remove the same instance that onBind added.
     */
    public PlayerController.PlayerEventAdapter timeListener = new TimeUpdateListener(this);

    @Override
    public void onBind(EditSessionState model, PeldaLiaContext caller) {
        super.onBind(model, caller);
        stickerView.setEnabled(false);

        actionDispatcher.register(new TextEffectClipListener(this));
        actionDispatcher.register(new TextVisibilityListener(this));

        actionDispatcher.register(new EffectEventListener(this));

        actionDispatcher.register(new TitleEventListener(this));

        updateViewSize();

        SubtitleEffectController textFilter =
                new SubtitleEffectController(model.mCroppedProjectWidth);
        stickerView.setTextEffectFilter(textFilter);
        textFilter.setClipResult(model.mClipResult);
        caller.pageState.setExternalFilter(textFilter);

        if (!CollectionUtils.isEmpty(getModel().mStickers)) {
            for (Sticker sticker : getModel().mStickers) {
                stickerView.addSticker(sticker);
            }
        }
        // Replaces the model's list with the view's list, so both match after loading.
        getModel().mStickers = stickerView.getStickers();
        // Syncs the view to the player's current time once before the listener starts delivering
        // updates.
        setCurrentTime(playerController.getPlayer().getCurrentTime());
        playerController.addListener(timeListener);

    }

    public void updateViewSize() {
        Pair<Integer, Integer> output = PreviewSizeCalculator
                .computePreviewSize(getModel().mEditorSdkProject);
        ViewGroup.LayoutParams params = stickerView.getLayoutParams();
        params.width = output.first;
        params.height = output.second;
        stickerView.setLayoutParams(params);
    }

    public void scaleStickers() {
        Pair<Integer, Integer> output =  PreviewSizeCalculator
                .computePreviewSize(getModel().mEditorSdkProject);
        for (Sticker sticker : stickerView.getStickers()) {
            scaleSticker(sticker, output.first, output.second);
        }
    }

    /**
     * widthRatio is target width over sticker bounds width. Sticker width is divided by it and
     * height is multiplied by heightRatio/widthRatio. Example: bounds 200x100 and target 400x400
     * give widthRatio 2 and heightRatio 4, so width halves and height doubles.
     */
    public final void scaleSticker(Sticker sticker, int width, int height) {
        float widthRatio = (float) width / sticker.getBounds().width();
        float heightRatio = (float) height / sticker.getBounds().height();
        sticker.setWidth(sticker.getWidth() / widthRatio);
        sticker.setCenterX(sticker.getCenterX());
        sticker.setHeight(sticker.getHeight() * heightRatio/widthRatio);
    }

    public void setTextStyle(PlayerStateEvent textStyle) {
        this.textStyle = textStyle;
        StickerAnimator.animateStickerView(stickerView, textStyle);
    }

    public void setCurrentTime(double currentTime) {
        // mClipResult is null when no trim is set, as TrimPresenter leaves it, and the conversion
        // receives it as is.
        double timelineTime = ClipTimeUtils.toAbsoluteTime(currentTime, getModel().mClipResult);
        stickerView.setCurrentTime(timelineTime);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        stickerView = (StickerView) findViewById(R.id.sticker_view);
    }

    @Override
    public void release() {
        super.release();
        if (playerController != null) {
            // Removes the same listener instance that onBind added.
            playerController.removeListener(timeListener);
        }
    }
}
