/*
 * Prepares the StickerView when the panel binds. It installs a text-effect filter sized to the
 * project width on both the view and the renderer. A ready model hides the view; otherwise the
 * view is shown at the video's aspect ratio and existing stickers are restored after layout.
 * Hiding the sheet makes the view invisible, and the static accessor lets StickerLayoutListener
 * reach the view.
 */
package app.sticker.edit;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.editor.media.player.SubtitleEffectController;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;
import app.sheet.BottomSheetFragment;

import android.view.View;

/**
 * StickerView 布局初始化
 */
public class StickerLayoutPresenter extends StickerBasePresenter {
    public StickerView stickerView;

    public static StickerView getStickerView(StickerLayoutPresenter owner) {
        return owner.stickerView;
    }

    @Override
    public void findViews() {
        super.findViews();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        // 初始化 TextEffectFilter
        SubtitleEffectController filter = new SubtitleEffectController(EditorSdk2Utils.getComputedWidth(getModel().project));
        stickerView.setTextEffectFilter(filter);
        filter.setClipResult(getModel().clipResult);
        // The same filter instance is shared by view and renderer; TextStickerPresenter later
        // points the renderer back at the view's filter when the text editor closes.
        state.renderer.setExternalFilter(filter);
        // 初始化 Sticker 并设置 Sticker 可视化
        if (getModel().ready) {
            stickerView.setVisibility(View.GONE);
        } else {
            stickerView.setVisibility(View.VISIBLE);
            // The ratio is set before the layout listener runs, so restored stickers land in a
            // view already shaped like the video.
            updateLayoutRatio();
            stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new StickerLayoutListener(this, model));
        }
        // 面板隐藏时隐藏贴图
        state.sheet.addHideListener((BottomSheetFragment.HideListener) sheet -> stickerView.setVisibility(View.INVISIBLE));
    }

    /**
     * Writes width:height as a ConstraintLayout dimension ratio; for example, a 720x1280 project
     * gives "720:1280".
     */
    public final void updateLayoutRatio() {
        // StickerView 的宽高比和视频一致
        ((ConstraintLayout.LayoutParams) stickerView.getLayoutParams()).dimensionRatio = EditorSdk2Utils.getComputedWidth(getModel().project) + ":" + EditorSdk2Utils.getComputedHeight(getModel().project);
    }
}
