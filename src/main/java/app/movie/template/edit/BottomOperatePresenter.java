package app.movie.template.edit;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrario.kwik.briledex.R;

import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.util.DensityUtils;
import app.util.ScreenUtils;

/**
 * Lays out the bottom row of operation buttons by setting margins on its visible children. It
 * first finds how many buttons fit across the screen width with at least BUTTON_MARGIN between
 * them. When they do not all fit, it spaces the row so that part of the next button shows at the
 * edge. Only children with VISIBLE visibility are counted, measured or given margins.
 */
public final class BottomOperatePresenter extends EditPresenterBase {
  public static final int BUTTON_MARGIN = DensityUtils.dpToPx(8);

  public LinearLayout bottomOperateLayout;

  @Override
  public void findViews() {
    super.findViews();
    bottomOperateLayout = (LinearLayout) findView(R.id.bottom_operate_layout);
  }

  public final int countVisibleChildren() {
    int numVisibleChildren = 0;
    for (int i = 0, size = bottomOperateLayout.getChildCount(); i < size; ++i) {
      View view = bottomOperateLayout.getChildAt(i);
      if (view.getVisibility() == View.VISIBLE) {
        numVisibleChildren++;
      }
    }
    return numVisibleChildren;
  }

  @Override
  public void bind(MvProjectData model, MvBuildContext scene) {
    super.bind(model, scene);
    int numVisibleChildren = countVisibleChildren();
    int numShowingButton = numVisibleChildren;
    // Holds the real screen width, despite its name; all margins are computed against it.
    int height = ScreenUtils.getRealScreenWidth();
    // Find the largest number of buttons that still leaves at least BUTTON_MARGIN between them.
    for (int i = numShowingButton; i > 0; --i) {
      // Includes half of the next visible button's width; gap is zero when no visible button
      // follows the i-th one.
      Pair<Integer, Integer> pair = measureVisibleWidth(i, 0.5f);
      // Example, with a width of 1080, five visible buttons each 200 wide, and a BUTTON_MARGIN of,
      // say, 24. At i=5 there is no next button: (1080-1000)/6 = 13, which is too small. At i=4
      // the total is 800+100=900 and gap=100: (1080-900)/4 = 45, so 4 buttons are chosen.
      int squeezedMargin =
          (height - pair.first) / (i + (pair.second > 0 ? 0 : 1));
      if (BUTTON_MARGIN <= squeezedMargin) {
        numShowingButton = i;
        break;
      }
    }
    int defaultMargin;
    // If no smaller count ever fits, numShowingButton keeps the full count and the else branch
    // spaces all buttons evenly, even below BUTTON_MARGIN.
    if (numVisibleChildren > numShowingButton) {
      Pair<Integer, Integer> pair = measureVisibleWidth(numShowingButton, 0.5f);
      defaultMargin = (height - pair.first) / numShowingButton;
    } else {
      // All buttons fit, so the free width is split into n+1 equal margins. For example, three
      // buttons of 200 in 1080 give (1080-600)/4 = 120 on both outer edges and between buttons.
      Pair<Integer, Integer> pair = measureVisibleWidth(numVisibleChildren, 0);
      defaultMargin = (height - pair.first) / (numVisibleChildren + 1);
    }
    int visibleIndex = 0;
    for (int i = 0; i < bottomOperateLayout.getChildCount(); ++i) {
      View view = bottomOperateLayout.getChildAt(i);
      if (view.getVisibility() == View.VISIBLE) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Every visible child gets the same right margin; only the first also gets a left margin,
        // so no gap is doubled between neighbours.
        params.rightMargin = defaultMargin;
        if (visibleIndex == 0) {
          params.leftMargin = defaultMargin;
        }
        visibleIndex++;
      }
    }
    // Margins were changed in place on the existing LayoutParams, so a new layout pass has to be
    // requested.
    bottomOperateLayout.requestLayout();
  }

  /** Width of the first visibleCount visible children plus the given part of the next visible one. */
  public final Pair<Integer, Integer> measureVisibleWidth(int visibleCount, float lastVisibleGap) {
    // Sums LayoutParams.width, the declared widths, not measured widths. Returns the total and,
    // separately, the added part of the next visible child.
    int totalWidth = 0;
    int gap = 0;
    for (int i = 0, size = bottomOperateLayout.getChildCount(), count = 0; i < size; ++i) {
      View view = bottomOperateLayout.getChildAt(i);
      if (view.getVisibility() == View.VISIBLE) {
        count++;
        totalWidth += view.getLayoutParams().width;
        if (count == visibleCount) {
          // The shared index i moves past the counted child to find the next visible one; if none
          // exists, gap stays 0.
          while (++i < size) {
            View next = bottomOperateLayout.getChildAt(i);
            if (next.getVisibility() == View.VISIBLE) {
              gap = (int) (next.getLayoutParams().width * lastVisibleGap);
              totalWidth += gap;
              break;
            }
          }
          break;
        }
      }
    }
    return new Pair<>(totalWidth, gap);
  }
}
