/*
 * A reduced editor setup: sticker layout and selection on the sticker view, the close, icon-add,
 * text-add and save buttons, the bottom layout, text and sticker panels, and
 * StickerSelectionFragment. It registers no play button, time axis or range seek bars.
 */
package app.sticker.edit2;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.sticker.state2.StickerEditState;
import f.j.d.ka.f.a.sticker.StickerLayoutPresenter;
import f.j.d.ka.f.a.sticker.StickerSelectionPanel;

/**
 * 编辑器模块拆分
 */
public class StickerEditPanelsLite extends BasePresenter<StickerEditState, StickerFragmentContext> {
    public StickerEditPanelsLite() {
        //stickers
        add(R.id.sticker_view, new StickerLayoutPresenter());
        add(R.id.sticker_view, new StickerSelectionPanel());
        //headers
        add(R.id.close_view, new CloseButtonFragment());
        //header-pick-buttons
        add(R.id.icon_add_view, new IconAddPanel());
        add(R.id.text_add_view, new TextAddFragment());
        add(0, new SaveButtonPanel());
        add(0, new BottomLayoutFragment());
        add(0, new TextStickerFragment());
        add(0, new StickerPanel());
        add(0, new StickerSelectionFragment());
    }
}
