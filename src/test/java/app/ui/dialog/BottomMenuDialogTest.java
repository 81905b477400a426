/*
 * Checks that a BottomMenuDialog built with setCancelable(false) ignores back. A PageActivity with
 * an AppCompat theme hosts the menu and DialogUtils shows it. The main looper is idled after
 * showing and again after the back press, so queued fragment and dialog work runs before the
 * assertion.
 */
package app.ui.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dalrario.kwik.init.module.DesignInitModule;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.util.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class BottomMenuDialogTest {

  public static class PageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // The theme is set before super.onCreate because a theme applied after views are inflated
      // does not reach them.
      setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
      super.onCreate(savedInstanceState);
    }
  }

  @Test
  public void aMenuBuiltNotCancelableStaysOpenOnBack() {
    // Runs the design module's attach step on the app context before the activity is built.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
    BottomMenuDialog menu = new BottomMenuDialog.MenuBuilder()
        .addItem(new BottomMenuDialog.MenuItem(1, "Crop"))
        .setCancelable(false)
        .build();
    // After showDialog, the idle lets the dialog fragment commit, so getDialog returns its dialog.
    DialogUtils.showDialog(activity, menu);
    shadowOf(Looper.getMainLooper()).idle();

    menu.getDialog().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    // Checks for null first, so a torn-down dialog fails the assertion instead of throwing.
    assertTrue(menu.getDialog() != null && menu.getDialog().isShowing());
  }
}
