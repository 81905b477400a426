/*
 * Handles the clear request that arrives on the editor event bus as an EmptyModel. It reads the
 * view's sticker list, deselects every sticker for photo-movie projects and hands the list to the
 * state listener together with the sheet. It then clears that list and dismisses the sheet.
 * Subscription happens on bind and is undone in bindEvents during teardown.
 */
package app.sticker.edit;

import app.editor.media.player.EditorProjectUtils;
import app.sticker.Sticker;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;
import app.sticker.icon.model.EmptyModel;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 处理贴图清除
 */
public class StickerClearPresenter extends StickerBasePresenter {
    public StickerView stickerView;

    @Override
    public void findViews() {
        super.findViews();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        getState().editorHandle.unregister(this);
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        if (!isRebind()) {
            state.editorHandle.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyModel emptyModel) {
        // 获取当前的 stickers
        List<Sticker> stickers = stickerView.getStickers();
        // Selection is cleared only for photo-movie projects before the stickers are passed on.
        if (EditorProjectUtils.isKwaiPhotoMovie(getModel().project)) {
            // 取消所有贴图的选中状态
            for (Sticker sticker : stickers) {
                sticker.setSelected(false);
            }
        }
        // 通知外界删除贴图
        if (getState().listener != null) {
            // The listener gets the same list object that is cleared right after, so any reference
            // it keeps to that list is empty afterwards.
            getState().listener.onStickersChanged(getState().sheet, stickers);
        }
        // 清空 stickers
        stickers.clear();
        // 关掉 bottom sheet
        getState().sheet.dismiss();
    }
}
