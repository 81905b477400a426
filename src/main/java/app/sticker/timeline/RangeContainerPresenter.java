/*
 * Sizes the range container so either end of the timeline can be scrolled to the middle of the
 * screen. After onCreate finds the container, onBind gives it equal left and right padding of half
 * the screen width minus one thumb width, and sets its width to the adapter's total timeline width
 * plus one screen width, so the adapter width must already be known.
 */
package app.sticker.timeline;

import android.widget.LinearLayout;

import com.dalrario.kwik.sticker.R;

import app.common.ResourceUtils;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.state2.StickerEditState;
import app.util.DensityUtils;
import app.util.ScreenUtils;

public class RangeContainerPresenter extends BaseStickerFragment {
  public static final int thumbWidth = ResourceUtils.getDimenPx(R.dimen.sticker_range_thumb_width);
  public static final int containerPadding = DensityUtils.dpToPx(8.0f);
  public LinearLayout rangeContainer;

  @Override
  public void onCreate() {
    super.onCreate();
    rangeContainer = (LinearLayout) findViewById(R.id.range_seekbar_container);
  }

  public final void updateContainerLayout() {
    int max = ScreenUtils.getScreenWidth();
    // Example: a 1080 px screen and a 40 px thumb give 500 px of padding on each side.
    int paddingLeft = max / 2 - thumbWidth;
    rangeContainer.setPadding(paddingLeft, containerPadding, paddingLeft, 0);
    rangeContainer.getLayoutParams().width =
            ((StickerFragmentContext) getCallerContext()).adapter.getTotalWidth() + max;
  }

  @Override
  public void onBind(StickerEditState args, StickerFragmentContext host) {
    super.onBind(args, host);
    updateContainerLayout();
  }
}
