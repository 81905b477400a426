/*
 * Checks TabStripPageTracker.computeVisibleRange against a PagerSlidingTabStrip that has been
 * measured and laid out at a known width. One case has tabs that all fit, and the other has no
 * tabs.
 */
package app.home.tabs2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabStripPageTrackerTest {

  @Test
  public void tabsThatAllFitAreAllVisible() {
    PagerSlidingTabStrip strip = new PagerSlidingTabStrip(RuntimeEnvironment.getApplication());
    // Tabs are added to the strip's first child, the row that holds them.
    LinearLayout row = (LinearLayout) strip.getChildAt(0);
    for (int i = 0; i < 3; i++) {
      row.addView(new View(strip.getContext()), new LinearLayout.LayoutParams(100, 50));
    }
    // three tabs of 100 in a strip of 400
    strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
    // Layout is needed as well as measure, so the tabs get real positions for the tracker to read.
    strip.layout(0, 0, 400, 50);

    TabStripPageTracker.VisibleRange range = new TabStripPageTracker(strip).computeVisibleRange();
    assertEquals(0, range.firstIndex);
    // The tabs take 300 of the 400 width, so indices 0 to 2 are all in view.
    assertEquals(2, range.lastIndex);
  }

  @Test
  public void aStripWithoutTabsHasNoVisibleTab() {
    PagerSlidingTabStrip strip = new PagerSlidingTabStrip(RuntimeEnvironment.getApplication());

    TabStripPageTracker.VisibleRange range = new TabStripPageTracker(strip).computeVisibleRange();
    // With no tabs added, the last visible index is expected to be -1.
    assertEquals(-1, range.lastIndex);
  }
}
