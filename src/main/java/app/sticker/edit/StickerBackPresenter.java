/*
 * Closes the sticker sheet on back press. It registers itself with the host as a back-press
 * callback on bind, unless rebinding, and removes itself in bindEvents during teardown.
 */
package app.sticker.edit;

import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;
import app.activity.BackPressCallback;

/**
 * 处理返回键，关闭贴图面板
 */
public final class StickerBackPresenter extends StickerBasePresenter implements BackPressCallback {
    @Override
    public void bindEvents() {
        super.bindEvents();
        getState().host.removeBackPressCallback(this);
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        if (!isRebind()) {
            state.host.addBackPressCallback(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case once the sheet is dismissed.
        getState().sheet.dismiss();
        return true;
    }
}
