/*
 * Lays out the bottom toolbar buttons so they fit the screen width with even spacing. onBind
 * paints a transparent-to-dark gradient behind the bar. It then searches from all visible buttons
 * downward for the largest count i whose widths, plus half of the next visible button, leave
 * spacing of at least minSpacing across 2i+1 gaps. If fewer than all fit, spacing is recomputed
 * with room for that half button; otherwise all visible buttons share the width. The result is
 * written as left and right margins, doubled at the two outer ends.
 */
package app.edit.movecrop;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrario.kwik.edit.R;

import app.common.ResourceUtils;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;

public final class BottomBarPresenter extends BasePresenter {

    public ViewGroup bottomBarLayout;
    public LinearLayout bottomLayout;

    /**
     * 0 dp, so any non-negative spacing is accepted in the search below.
     */
    public static final int minSpacing = DensityUtils.dpToPx(0.0F);

    @Override
    public void bindViews() {
        super.bindViews();
        bottomBarLayout = (ViewGroup) findViewById(R.id.bottom_bar_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
    }

    /**
     * Counts only VISIBLE children; INVISIBLE and GONE ones are left out, matching how the layout
     * code below skips them.
     */
    public final int getVisibleChildCount() {
        int c = 0;
        for (int i = 0, count = bottomLayout.getChildCount(); i < count; i++) {
            View bar = bottomLayout.getChildAt(i);
            if (bar.getVisibility() == View.VISIBLE) {
                c++;
            }
        }
        return c;
    }

    /**
     * Sums the layout-param widths of the first len visible children, then adds
     * partialLastBarRatio of the next visible child's width if one exists. The compound +=
     * truncates the float part. Example: widths 200,200,200, len 2, ratio 0.5 give 400 + 100 =
     * 500. A len larger than the visible count yields the sum of all visible widths.
     */
    public final int getChildrenWidth(int len, float partialLastBarRatio) {
        int visibleCount = 0;
        int sum = 0;
        for (int i = 0, count = bottomLayout.getChildCount(); i < count; i++) {
            View bar = bottomLayout.getChildAt(i);
            if (bar.getVisibility() == View.VISIBLE) {
                visibleCount++;
                // Reads the width from layout params rather than measured width, so it depends on
                // children having fixed widths set in their params.
                sum += bar.getLayoutParams().width;
                if (visibleCount == len) {
                    for (int j = i + 1; j < count; j++) {
                        View nextBar = bottomLayout.getChildAt(j);
                        if (nextBar.getVisibility() == View.VISIBLE) {
                            sum += nextBar.getLayoutParams().width * partialLastBarRatio;
                            return sum;
                        }
                    }
                    return sum;
                }
            }
        }
        return sum;
    }

    @Override
    public void onBind(EditSessionState model, PeldaLiaContext caller) {
        super.onBind(model, caller);
        bottomBarLayout.setBackgroundDrawable(DrawableFactory.createGradientDrawable(
                new int[]{
                        Color.TRANSPARENT,
                        ResourceUtils.getColorValue(R.color.color_000000_alpha_24),

                }, 0, GradientDrawable.Orientation.TOP_BOTTOM));
        bottomLayout.setVisibility(View.VISIBLE);

        Integer visibleCount = getVisibleChildCount();
        Integer viewWidth = ScreenUtils.getRealScreenWidth();
        int spacing = 0;
        // If no trial count is accepted, hideCount stays at visibleCount and the all-fit branch
        // below runs; with zero visible children that branch divides the whole width by 2.
        int hideCount = visibleCount;
        // Example: screen 1080 px with six 200 px buttons. i=6 gives (1080-1200)/13 < 0; i=5 gives
        // (1080-1100)/11 < 0; i=4 gives (1080-900)/9 = 20, accepted, so hideCount is 4.
        for (int i = visibleCount; i > 0; i--) {
            Integer sum = getChildrenWidth(i, 0.5f);
            spacing = (viewWidth - sum) / (i * 2 + 1);
            if (spacing >= minSpacing) {
                hideCount = i;
                break;
            }
        }
        // For the six-button example this gives (1080-900)/10 = 18. With five 200 px buttons all
        // fitting, the else branch gives (1080-1000)/12 = 6.
        if (visibleCount > hideCount) {
            spacing = (viewWidth - getChildrenWidth(hideCount, 0.5f)) /
                    (hideCount * 2 + 2);
        } else {
            spacing = (viewWidth - getChildrenWidth(visibleCount, 0)) /
                    (visibleCount * 2 + 2);
        }

        // Only visible children are counted. Each gets spacing on both sides, and the first and
        // last get double on their outer side, for 2n+2 spacings in total, matching the divisor
        // above. Margins are set on every visible child, including those past hideCount.
        int hideCounter = 0;
        for (int i = 0, count = bottomLayout.getChildCount(); i < count; i++) {
            View bar = bottomLayout.getChildAt(i);
            if (bar.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
                lp.leftMargin = spacing;
                lp.rightMargin = spacing;
                if (hideCounter == 0) lp.leftMargin = spacing * 2;
                if (hideCounter == visibleCount - 1) lp.rightMargin = spacing * 2;
                hideCounter++;
            }
        }
        // The margins were changed in place on the existing params, so a layout pass is requested
        // to apply them.
        bottomLayout.requestLayout();
    }
}
