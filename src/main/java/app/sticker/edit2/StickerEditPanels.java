/*
 * Builds the full sticker editor by registering sub-presenters, each paired with a view id or with
 * 0. The list covers sticker layout, timing, selection and panels on the sticker view, and the
 * close, play, icon-add, text-add and save buttons. It also registers the effect list, the time
 * axis, range seek bars, the bottom layout and the text and sticker panels.
 */
package app.sticker.edit2;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.sticker.state2.StickerEditState;
import f.j.d.ka.f.a.sticker.StickerLayoutPresenter;
import f.j.d.ka.f.a.sticker.StickerSelectionPanel;
import f.j.d.ka.f.a.sticker.StickerTimePanel;
import f.j.d.ka.f.a.timeaxis.TimeAxisPanel;
import f.j.d.ka.f.a.timeaxis.TimeAxisPresenter;
import f.j.d.ka.f.a.timeaxis.TimeAxisTouchPanel;
import app.sticker.timeline.RangeContainerPresenter;
import app.sticker.timeline.RangeTimelinePresenter;

/**
 * 编辑器模块拆分
 */
public class StickerEditPanels extends BasePresenter<StickerEditState, StickerFragmentContext> {
    public StickerEditPanels() {
        //stickers
        add(R.id.sticker_view, new StickerLayoutPresenter());
        add(R.id.sticker_view, new StickerTimePanel());
        add(R.id.sticker_view, new f.j.d.ka.f.a.sticker.StickerPanel());
        add(R.id.sticker_view, new StickerSelectionPanel());
        //headers
        add(R.id.close_view, new CloseButtonFragment());
        // PlayButtonPanel here and RangeSeekBarPanel below bring player control and range
        // selection, which StickerEditPanelsLite leaves out.
        add(R.id.play_view, new PlayButtonPanel());
        //header-pick-buttons
        add(R.id.icon_add_view, new IconAddPanel());
        add(R.id.text_add_view, new TextAddFragment());
        add(0, new SaveButtonPanel());
        //pick-panel
        add(R.id.recycler_view, new StickerEffectListFragment());
        //sticker-time
        add(R.id.time_axis_scroll_view, new TimeAxisPresenter());
        add(R.id.time_axis_scroll_view, new TimeAxisTouchPanel());
        add(0, new TimeAxisPanel());
        add(R.id.range_seekbar_container, new RangeContainerPresenter());
        add(0, new RangeTimelinePresenter());
        add(0, new BottomLayoutFragment());
        add(0, new RangeSeekBarPanel());

        add(0, new TextStickerFragment());
        add(0, new StickerPanel());
    }
}
