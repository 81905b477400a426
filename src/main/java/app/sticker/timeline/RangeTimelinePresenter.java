/*
 * Builds one draggable range row per sticker inside the time axis scroll view, mapping time to
 * pixels linearly over the adapter's total width. The first bind registers on the context's event
 * bus, adds a row for each model sticker and attaches the scroll-stop listener. After that,
 * RangeDragEvent and RefreshEvent add, rebind or remove rows on the main thread. Each row keeps
 * its sticker as a view tag for the drag listener and the refresh handler, and onDestroy undoes
 * the bind-time registration.
 */
package app.sticker.timeline;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;
import com.dalrario.kwik.sticker.time.widget.RangeThumbView;
import com.dalrario.widget.CustomHorizontalScrollView;

import app.sticker.Sticker;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.event.RangeDragEvent;
import app.sticker.event.RangeSelectEvent;
import app.sticker.event.RefreshEvent;
import app.sticker.event.ScrollStateEvent;
import app.sticker.frame.RangeLayoutFactory;
import app.sticker.state2.StickerEditState;
import app.sticker.icon.IconSticker;
import f.j.d.ka.text.TextSticker;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RangeTimelinePresenter extends BaseStickerFragment {
  /**
   * Gap below each row and fixed row height, in pixels converted from dp.
   */
  public static final int thumbMargin = DensityUtils.dpToPx(16.0f);
  public static final int rangeHeight = DensityUtils.dpToPx(32.0f);
  public static final int strokeWidth = DensityUtils.dpToPx(1.0f);
  public static final int cornerRadius = DensityUtils.dpToPx(2.0f);

  public LinearLayout rangeContainer;
  public CustomHorizontalScrollView timeAxisScroll;
  public CustomHorizontalScrollView.ScrollListener scrollListener = new ScrollStopListener(this);

  @Override
  public void onCreate() {
    super.onCreate();
    rangeContainer = (LinearLayout) findViewById(R.id.range_seekbar_container);
    timeAxisScroll = (CustomHorizontalScrollView) findViewById(R.id.time_axis_scroll_view);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the listener added in onBind and unregisters the bus subscription, so a destroyed
    // presenter gets no further events.
    timeAxisScroll.removeScrollListener(scrollListener);
    StickerFragmentContext context = (StickerFragmentContext) getCallerContext();
    context.eventBus.unregister(this);
  }

  public final int getScrollWidth() {
    StickerFragmentContext context = (StickerFragmentContext) getCallerContext();
    // Full pixel width of the timeline, the scale used by both time conversions.
    return context.adapter.getTotalWidth();
  }

  public final void scrollToPosition(int pos) {
    timeAxisScroll.smoothScrollTo(pos, 0);

    StickerFragmentContext context = (StickerFragmentContext) getCallerContext();
    // Marks the scroll as running, then posts stopped after 250 ms whether or not the smooth
    // scroll has finished; ScrollStopListener may post stopped as well.
    context.eventBus.post(new ScrollStateEvent(true));
    timeAxisScroll.postDelayed(() -> {
      StickerFragmentContext ctx = (StickerFragmentContext) getCallerContext();
      ctx.eventBus.post(new ScrollStateEvent(false));
    }, 250L);
  }

  public final double pixelToTime(int pixel) {
    double totalTime = getDuration();
    // Linear mapping: a duration of 10 over 2000 px maps pixel 500 to 2.5.
    return totalTime * pixel / (double) getScrollWidth();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RangeDragEvent event) {
    // 0: add a range, 1: refresh its content, 2: remove it
    switch (event.action) {
      case 0:
        addRange(event.sticker);
        break;
      case 1:
        bindRangeLayout(event.rangeLayout, event.sticker);
        break;
      case 2:
        // The layout may be null here; removeRangeLayout then looks it up by sticker.
        removeRangeLayout(event.rangeLayout, event.sticker);
        break;
    }
  }

  public final void bindRangeLayout(RangeSeekBarLayout rangeLayout, Sticker sticker) {
    // Shows the content view that matches the sticker type; any sticker that is not a TextSticker
    // is cast to IconSticker.
    if (sticker instanceof TextSticker) {
      TextView contentView = (TextView) rangeLayout.findViewById(R.id.text_content_view);
      contentView.setVisibility(View.VISIBLE);
      contentView.setText(((TextSticker) sticker).getText());
      contentView.setTextColor(((TextSticker) sticker).getTextColor());
      contentView.setTypeface(((TextSticker) sticker).getTypeface());
    } else {
      ImageView contentView = (ImageView) rangeLayout.findViewById(R.id.icon_content_view);
      contentView.setVisibility(View.VISIBLE);
      contentView.setImageDrawable(((IconSticker) sticker).getDrawable());
    }

    // The tag is how the drag listeners and the refresh handler get the sticker back from the row.
    rangeLayout.setTag(R.id.sticker_tag, sticker);
  }

  public static double convertPixelToTime(RangeTimelinePresenter owner, int pixels) {
    return owner.pixelToTime(pixels);
  }

  public static void scrollToPixel(RangeTimelinePresenter owner, int pixel) {
    owner.scrollToPosition(pixel);
  }

  @Override
  public void onBind(StickerEditState args, StickerFragmentContext host) {
    super.onBind(args, host);
    // Stops the container from splitting a multi-touch gesture across rows, so one touch stream
    // goes to a single range.
    rangeContainer.setMotionEventSplittingEnabled(false);
    // Register, add the ranges and the scroll listener only on the first bind; registering the
    // same subscriber twice makes EventBus throw, and a rebind would add every range again.
    if (!isBound()) {
      StickerFragmentContext context = (StickerFragmentContext) getCallerContext();
      context.eventBus.register(this);

      // addRange inserts at index 0, so the last sticker in the list ends up as the top row.
      for (Sticker sticker : args.stickers) {
        addRange(sticker);
      }
      timeAxisScroll.addScrollListener(scrollListener);
    }
  }

  public final RangeSeekBarLayout createRangeLayout(Sticker sticker) {
    RangeSeekBarLayout rangeLayout = (RangeSeekBarLayout) ViewUtils
            .inflate(getContext(), R.layout.sticker_range_item);
    RangeThumbView rtvLeftThumb = (RangeThumbView) rangeLayout.findViewById(R.id.left_thumb_view);
    RelativeLayout.LayoutParams llpLeft = (RelativeLayout.LayoutParams) rtvLeftThumb
            .getLayoutParams();
    // Sticker times are absolute and are turned into project time first; the left thumb's start
    // margin marks the start pixel.
    llpLeft.setMarginStart(timeToPixels(toProjectTime((sticker.getStartTime()))));

    RangeThumbView rtvRightThumb = (RangeThumbView) rangeLayout.findViewById(R.id.right_thumb_view);
    RelativeLayout.LayoutParams llpRight = (RelativeLayout.LayoutParams) rtvRightThumb
            .getLayoutParams();
    // The right thumb is placed from the end, with a margin equal to the time left after the
    // sticker ends. Example: with a duration of 10 over 2000 px, an end at 7 gives 600 px.
    llpRight.setMarginEnd(timeToPixels(getDuration() - toProjectTime(sticker.getEndTime())));

    styleRangeLayout(rangeLayout, sticker);
    bindRangeLayout(rangeLayout, sticker);
    return rangeLayout;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshEvent e) {
    // Every child is taken to be a range row that carries a sticker tag.
    for (int i = 0; i < rangeContainer.getChildCount(); i++) {
      RangeSeekBarLayout child = (RangeSeekBarLayout) rangeContainer.getChildAt(i);
      Sticker sticker = (Sticker) child.getTag(R.id.sticker_tag);
      bindRangeLayout(child, sticker);
    }
  }

  public final void addRange(Sticker sticker) {
    RangeSeekBarLayout rangeLayout = createRangeLayout(sticker);
    rangeLayout.setSelected(false);
    rangeLayout.setHorizontalScrollView(timeAxisScroll);
    // Needs the fragment view and the bound model, so rows can only be added once both exist.
    rangeLayout.setOnRangeDragListener(new RangeDragListener(this, rangeLayout,
            (StickerView) getView().findViewById(R.id.sticker_view),
            ((StickerEditState) getModel()).clipResult));

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
    );
    params.bottomMargin = thumbMargin;
    params.height = rangeHeight;
    rangeContainer.addView(rangeLayout, 0, params);
  }

  public final void removeRangeLayout(RangeSeekBarLayout rangeLayout, Sticker sticker) {
    // Falls back to a lookup by sticker; if nothing matches, nothing is removed.
    if (rangeLayout == null) {
      rangeLayout = RangeLayoutFactory.findRangeLayout(rangeContainer, sticker);
    }

    if (rangeLayout != null) {
      rangeContainer.removeView(rangeLayout);
    }
  }

  public final int timeToPixels(double time) {
    // Inverse of pixelToTime, truncated toward zero: time 2.5 with a duration of 10 over 2000 px
    // gives 500, and any fractional pixel is dropped.
    return (int) (getScrollWidth() * time / getDuration());
  }

  public final void styleRangeLayout(RangeSeekBarLayout parent, Sticker sticker) {
    View contentView;
    int colorRes;
    // Text and icon stickers get different fill colours and their own content view.
    if (sticker instanceof TextSticker) {
      colorRes = R.color.color_6b85df;
      contentView = parent.findViewById(R.id.text_content_view);
    } else {
      colorRes = R.color.color_ff9656;
      contentView = parent.findViewById(R.id.icon_content_view);
    }
    Drawable stroke = DrawableFactory.createBorderedRectFromRes(R.color.color_ffffff,
            colorRes, strokeWidth, 0);
    Drawable bg = DrawableFactory
            .createRoundRectFromColorRes(colorRes, cornerRadius);

    contentView.setBackground(
            DrawableFactory.createDualLayerDrawableFlagged(bg, stroke, false, false));
    // The click only posts the toggled selection state; the row's selected flag is not changed
    // here.
    contentView.setOnClickListener(v -> {
              StickerFragmentContext context = (StickerFragmentContext) getCallerContext();
              context.eventBus.post(new RangeSelectEvent(parent, !parent.isSelected()));
            }
    );
  }
}
