/*
 * Tracks which range seek bar in the time-axis container is highlighted. Selection comes from
 * RangeSelectEvent and RangeDragEvent on the host's event bus, and from playback start through
 * PlayStateListenerForRange. Each path ends in setActiveRange, which unselects the old layout and
 * its tagged Sticker before it selects the new pair, so at most one range is active. Bus and
 * player registration sit behind the isBound() check and are undone in onDestroy.
 */
package app.sticker.edit2;

import android.widget.LinearLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.editor.media.player.PlayerController;
import app.sticker.Sticker;
import app.sticker.event.RangeDragEvent;
import app.sticker.event.RangeSelectEvent;
import app.sticker.frame.RangeLayoutFactory;
import app.sticker.state2.StickerEditState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RangeSeekBarPanel extends BaseStickerFragment {
    public LinearLayout rangeContainer;

    public PlayerController.PlayerEventAdapter playerListener = new PlayStateListenerForRange(
            this
    );

    public RangeSeekBarLayout selectedRangeLayout;

    public static void selectRange(RangeSeekBarPanel panel, RangeSeekBarLayout layout) {
        panel.setActiveRange(layout);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        rangeContainer = (LinearLayout) findView(R.id.range_seekbar_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHost().eventBus.unregister(this);
        getEditor().removeListener(playerListener);
    }

    // ------------------------------------------------
    // @area range select
    // ------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangeSelectEvent event) {
        // A deselect event wins over any layout or sticker it carries. A selected event prefers
        // the given layout and falls back to a sticker lookup; with neither, nothing changes.
        if (!event.selected) {
            setActiveRange((RangeSeekBarLayout) null);
        } else if (event.rangeLayout != null) {
            setActiveRange(event.rangeLayout);
        } else if (event.sticker != null) {
            selectRangeForSticker(event.sticker);
        }
    }

    @Override
    public void onBindData(StickerEditState data, StickerFragmentContext host) {
        super.onBindData(data, host);
        if (!isBound()) {
            getHost().eventBus.register(this);
            getEditor().addListener(playerListener);
        }
        // Highlights the container's first child for modified state. An empty container gives
        // null, which just clears the selection.
        if (getData().modified) {
            setActiveRange((RangeSeekBarLayout) rangeContainer.getChildAt(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangeDragEvent event) {
        // Action 0 selects by sticker, 1 selects the given layout and 2 clears; any other value is
        // ignored.
        switch (event.action) {
            case 0:
                selectRangeForSticker(event.sticker);
                break;
            case 1:
                setActiveRange(event.rangeLayout);
                break;
            case 2:
                setActiveRange((RangeSeekBarLayout) null);
                break;

        }
    }

    /**
     * Throws IllegalStateException when no layout in the container matches the sticker, so the
     * range must already exist.
     */
    public final void selectRangeForSticker(Sticker sticker) {
        RangeSeekBarLayout layout = RangeLayoutFactory.findRangeLayout(rangeContainer, sticker);
        if (layout == null) {
            throw new IllegalStateException("can not find range seekbar");
        }
        setActiveRange(layout);
    }

    /**
     * The old layout is unselected before the field is overwritten, otherwise it would stay
     * highlighted.
     */
    public final void setActiveRange(RangeSeekBarLayout layout) {
        setRangeSelected(false);
        selectedRangeLayout = layout;
        setRangeSelected(true);
    }

    /**
     * Mirrors the flag onto the Sticker stored under R.id.sticker_tag, so a layout and its sticker
     * are selected together.
     */
    public final void setRangeSelected(boolean val) {
        if (selectedRangeLayout != null) {
            selectedRangeLayout.setSelected(val);
            ((Sticker)selectedRangeLayout.getTag(R.id.sticker_tag)).setSelected(val);
        }
    }

}
