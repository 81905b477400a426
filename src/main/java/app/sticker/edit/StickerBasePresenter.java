/*
 * Shared base for the sticker-panel presenters. onBind forwards to the onBindPresenter hook after
 * the base binding, and onDestroy calls the bindEvents hook, which subclasses use to unregister
 * from the event handle or host.
 */
package app.sticker.edit;

import app.presenter.BasePresenter;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;

/**
 * 贴图编辑 Presenter 基类
 */
public class StickerBasePresenter extends BasePresenter<VideoEditState, StickerLoadState> {

    @Override
    public void onBind(VideoEditState model, StickerLoadState state) {
        super.onBind(model, state);
        onBindPresenter(model, state);
    }

    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy() so the subclasses' unregistering, which reads getState(),
        // happens ahead of the base teardown.
        bindEvents();
        super.onDestroy();
    }

    public void bindEvents() {
    }
}
