/*
 * Shows one draggable range row per mosaic inside the shared horizontal scroll view. Rows are
 * added and removed through MosaicActionSubscriber and highlighted through
 * TimelineSelectSubscriber, and both are registered on the bundle's bus at bind. Each row's tag is
 * its MosaicDrawable, which is how rows are found again by identity. Thumb margins come from the
 * mosaic's clamped start and end times at the strip-width-to-duration ratio, and tapping a row's
 * body posts a selection toggle back onto the bus.
 */
package app.mosaic.edit.timeline;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;
import com.dalrario.kwik.sticker.time.widget.RangeThumbView;
import com.dalrario.widget.CustomHorizontalScrollView;

import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.ref.SourceRef;
import f.j.d.k.b.e.a.seek.RangeSeekHandler;
import f.j.d.k.b.e.a.state.MosaicState;

import app.common.ResourceUtils;
import app.editor.media.player.ClipTimeUtils;
import app.mosaic.MosaicDrawable;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

public final class RangeTimelinePresenter extends TimelinePresenter {
    public static final int ITEM_MARGIN = DensityUtils.dpToPx(8.0F);
    public static final int ITEM_HEIGHT = DensityUtils.dpToPx(32.0F);
    public static final int BORDER_WIDTH = DensityUtils.dpToPx(2.0F);
    public static final int STROKE_WIDTH = DensityUtils.dpToPx(1.0F);
    public static final int THUMB_WIDTH = ResourceUtils.getDimenPx(R.dimen.sticker_range_thumb_width);

    public CustomHorizontalScrollView scrollView;
    public LinearLayout timeAxisContainer;

    @Override
    public void bindViews() {
        super.bindViews();
        scrollView = (CustomHorizontalScrollView) findView(R.id.time_axis_scroll_view);
        timeAxisContainer = (LinearLayout) findView(R.id.time_axis_container);
    }

    public final void updateTimelineWidth() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Each side is padded by half the screen less one thumb, and the width is the strip plus a
        // full screen. With a 1080 px screen and 20 px thumbs, that is 520 px of padding on each
        // side, leaving the strip plus 40 px inside.
        int halfScreen = screenWidth / 2 - THUMB_WIDTH;
        timeAxisContainer.setPadding(halfScreen, 0, halfScreen, 0);
        timeAxisContainer.getLayoutParams().width = getFrameCount() + screenWidth;
    }

    @Override
    public void onBind(MosaicState state, MosaicBundle bundle) {
        super.onBind(state, bundle);
        scrollView.setVisibility(View.VISIBLE);
        updateTimelineWidth();
        getBundle().stickerList.register(new MosaicActionSubscriber(this));
        getBundle().stickerList.register(new TimelineSelectSubscriber(this));
    }

    public void removeRange(MosaicDrawable mosaic) {
        final int count = timeAxisContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = timeAxisContainer.getChildAt(i);
            // Tags are compared by identity, and only the first match is removed; the loop stops
            // there, so no index is read after the children shift.
            if (child.getTag() == mosaic) {
                timeAxisContainer.removeView(child);
                break;
            }
        }
    }

    public void updateSelection(MosaicDrawable mosaic) {
        final int count = timeAxisContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = timeAxisContainer.getChildAt(i);
            child.setSelected(child.getTag() == mosaic);
        }
    }

    public void addRange(MosaicDrawable mosaic) {
        RangeSeekBarLayout rangeSeekBarLayout = createRangeLayout(mosaic);
        rangeSeekBarLayout.setHorizontalScrollView(scrollView);

        RangeSeekHandler listener = new RangeDragListener(this, rangeSeekBarLayout, getModel().clipResult);
        rangeSeekBarLayout.setOnRangeDragListener(listener);

        // -1 is MATCH_PARENT width. Rows go in at index 0, so the newest mosaic sits on top, and
        // it alone is then selected.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, ITEM_HEIGHT);
        lp.bottomMargin = lp.topMargin = ITEM_MARGIN;
        timeAxisContainer.addView(rangeSeekBarLayout, 0, lp);

        updateSelection(mosaic);
    }

    public final RangeSeekBarLayout createRangeLayout(MosaicDrawable mosaic) {
        RangeSeekBarLayout rangeSeekBarLayout =
                (RangeSeekBarLayout) ViewUtils.inflate(getContext(), R.layout.video_edit_mosaic_range_item);
        rangeSeekBarLayout.setTag(mosaic);

        RangeThumbView leftView = rangeSeekBarLayout.findViewById(R.id.left_thumb_view);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
        // Times are clamped to the clip first. With a duration of 10.0 over a 1000 px strip, a
        // start of 2.0 gives a 200 px start margin and an end of 7.0 gives a 300 px end margin.
        double startTime = ClipTimeUtils.clampToClip(mosaic.getStartTime(), getModel().project, getModel().clipResult);
        lp.setMarginStart(toPixels(startTime));

        RangeThumbView rightView = rangeSeekBarLayout.findViewById(R.id.right_thumb_view);
        lp = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
        double endTime = ClipTimeUtils.clampToClip(mosaic.getEndTime(), getModel().project, getModel().clipResult);
        lp.setMarginEnd(toPixels(getDuration() - endTime));

        setupContent(rangeSeekBarLayout);
        return rangeSeekBarLayout;
    }

    public final int toPixels(double duration) {
        // The cast truncates toward zero: 1.0 of a 3.0 duration on a 1000 px strip is 333.3, which
        // becomes 333.
        return (int) (getFrameCount() * duration / getDuration());
    }

    public final void setupContent(View body) {
        View content = body.findViewById(R.id.content_view);
        content.setVisibility(View.VISIBLE);

        Drawable normal = DrawableFactory.createBorderedRectFromRes(
                R.color.color_ffffff, R.color.color_ff9656, STROKE_WIDTH, 0);
        Drawable selected = DrawableFactory.createDualLayerDrawableFlagged(
                DrawableFactory.createRoundRectFromColorRes(R.color.color_ff9656, BORDER_WIDTH),
                normal, false, false);
        content.setBackground(selected);

        content.setOnClickListener(v -> {
            getBundle().cacheSource.pausePlayer();

            boolean wasSelected = body.isSelected();
            MosaicDrawable mosaic = wasSelected ? null : (MosaicDrawable) body.getTag();
            getBundle().stickerList.post(new SourceRef(mosaic));
        });
    }
}
