package app.sticker.edit;

import app.presenter.BasePresenter;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;

/**
 * 贴图编辑 Presenter 基类
 */
public class StickerBasePresenter extends BasePresenter<VideoEditState, StickerLoadState> {
}
