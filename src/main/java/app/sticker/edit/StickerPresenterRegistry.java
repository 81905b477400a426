package app.sticker.edit;

import com.dalrario.kwik.sticker.R;

/**
 * 注册贴图编辑的子 Presenter
 */
public class StickerPresenterRegistry extends StickerBasePresenter {
    /**
     * The image, selection, time, text and clear presenters all bind to the sticker view. The tab
     * fragment and back presenters use 0 rather than a view id.
     */
    public StickerPresenterRegistry() {
        // StickerView 布局
        add(R.id.sticker_view, new StickerLayoutPresenter());
        // 处理贴图选取
        add(R.id.sticker_view, new ImageStickerPresenter());
        // 贴图选择 Presenter
        add(R.id.sticker_view, new StickerSelectionPresenter());
        // 根据时间戳显示贴图
        add(R.id.sticker_view, new StickerTimePresenter());
        // 处理文字贴图
        add(R.id.sticker_view, new TextStickerPresenter());
        // 添加 Tab 选择界面
        add(0, new TabFragmentPresenter());
        // 处理返回事件
        add(0, new StickerBackPresenter());
        // 监听 Tab 容器高度
        add(R.id.icon_sticker_tab_container, new TabContainerPresenter());
        // 处理贴图清除
        add(R.id.sticker_view, new StickerClearPresenter());
    }
}
