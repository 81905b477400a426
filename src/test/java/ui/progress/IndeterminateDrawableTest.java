/*
 * Checks that IndeterminateDrawable places its arc relative to the bounds' origin rather than
 * (0,0). ThemeProvider gets a config before the drawable is created, and the drawable is given an
 * inset and offset bounds. The arc rectangle is then compared to the expected values.
 */
package ui.progress;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import f.j.d.theme.ThemeConfig;
import f.j.d.theme.ThemeProvider;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class IndeterminateDrawableTest {

  @Test
  public void arcStaysInsideBoundsThatDoNotStartAtTheOrigin() {
    ThemeProvider.setConfig(new ThemeConfig.ThemeConfigBuilder(RuntimeEnvironment::getApplication).build());
    IndeterminateDrawable drawable = new IndeterminateDrawable();
    // The inset of 4 is added to half the stroke width on every side.
    drawable.setInset(4);

    // 60x60 bounds give radius 30 and stroke 5, so the arc is inset by 4 + 2.5 on every side.
    drawable.setBounds(100, 200, 160, 260);

    // Left is 100 + 4 + 2.5 = 106.5 and right is 160 - 6.5 = 153.5; top and bottom apply the same
    // 6.5 to 200 and 260.
    assertEquals(106.5f, drawable.arcBounds.left, 1e-3f);
    assertEquals(206.5f, drawable.arcBounds.top, 1e-3f);
    assertEquals(153.5f, drawable.arcBounds.right, 1e-3f);
    assertEquals(253.5f, drawable.arcBounds.bottom, 1e-3f);
  }
}
