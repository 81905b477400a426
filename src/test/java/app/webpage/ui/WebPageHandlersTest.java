/*
 * Robolectric tests for the web page's UI handlers: status bar updates, a dialog shown for the
 * page, the left-edge swipe back and the file chooser callbacks. Each test builds a bare activity
 * and uses pageRoot to give it the three views the handlers find by id. It then drives one handler
 * directly and checks the window flags, views or callbacks that handler changed.
 */
package app.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.kwai.yoda.R;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.model.StatusBarParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.BridgeResult;
import app.model.DialogParams;

import android.net.Uri;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebPageHandlersTest {

  /**
   * Builds the layout the handlers look up: a status-bar spacer and an error layout holding a
   * retry button, set as the activity's content.
   */
  private static FrameLayout pageRoot(Activity activity) {
    FrameLayout root = new FrameLayout(activity);
    View statusSpace = new View(activity);
    statusSpace.setId(R.id.status_space);
    FrameLayout errorLayout = new FrameLayout(activity);
    errorLayout.setId(R.id.error_layout);
    Button retry = new Button(activity);
    retry.setId(R.id.retry_btn);
    errorLayout.addView(retry);
    root.addView(statusSpace);
    root.addView(errorLayout);
    activity.setContentView(root);
    return root;
  }

  @Test
  public void aColourTypeUnderAHiddenStatusBarIsOnlyKeptForLater() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    pageRoot(activity);
    YodaWebView webView = new YodaWebView(activity);
    DefaultStatusBarHandler handler = new DefaultStatusBarHandler(activity, webView);

    StatusBarParams none = new StatusBarParams();
    none.mPosition = "none";
    handler.updateStatusBar(none);
    // Position none hides the spacer and sets the translucent-status flag, so the page draws under
    // the bar.
    assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    assertEquals(View.GONE, activity.findViewById(R.id.status_space).getVisibility());

    StatusBarParams dark = new StatusBarParams();
    dark.mStatusBarColorType = "dark";
    handler.updateStatusBar(dark);
    // While the bar is hidden, a colour type is only stored in the web view's runtime state; the
    // light-status-bar system UI flag stays clear.
    assertEquals("dark", webView.getRunTimeState().getStatusBarColorType());
    assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    StatusBarParams shown = new StatusBarParams();
    shown.mPosition = "default";
    handler.updateStatusBar(shown);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.status_space).getVisibility());
    // Returning to the default position shows the spacer again and clears the translucent flag.
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
  }

  @Test
  public void aDialogClosedOutsideItsButtonsAnswersMask() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebPageUiHandler handler = new WebPageUiHandler(pageRoot(activity), new YodaWebView(activity));
    DialogParams params = new DialogParams();
    params.mTitle = "Leave?";
    params.mShowPositiveButton = true;
    params.mPositiveText = "OK";
    params.mBackCancelable = true;
    AtomicReference<BridgeResult> answer = new AtomicReference<>();

    handler.showDialog(params, answer::set);
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).cancel();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("mask", answer.get().mTarget);
  }

  /** True when the gesture closed the page (the helper takes the lifting touch). */
  private static boolean swipe(Activity activity, float fromX, float toX) {
    // A down and, 50 ms later, an up near y 100 to 110, sent through the window callback, the
    // route by which the activity receives touches.
    activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
    return activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 110, 0));
  }

  @Test
  public void swipeBackClosesFromTheLeftEdgeOnlyWhileThePageAllowsIt() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    pageRoot(activity);
    DefaultPageActionManager manager = new DefaultPageActionManager(activity, new YodaWebView(activity));
    // The decor view's width after setup; the swipes start either mid-screen or 2 px from the left
    // edge.
    float width = activity.getWindow().getDecorView().getWidth();

    // A swipe from the middle of the screen does not close the page.
    assertEquals(false, swipe(activity, width / 2, width));
    manager.updateSwipeBack("none");
    // With swipe back set to none even an edge swipe is ignored; the empty string turns it back
    // on.
    assertEquals(false, swipe(activity, 2, width * 0.8f));
    manager.updateSwipeBack("");
    assertEquals(true, swipe(activity, 2, width * 0.8f));
  }

  @Test
  public void chosenFilesGoToTheMultiFileCallbackFirstAndEachCallbackOnce() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    pageRoot(activity);
    DefaultPageActionManager manager = new DefaultPageActionManager(activity, new YodaWebView(activity));
    AtomicReference<Uri[]> many = new AtomicReference<>();
    AtomicReference<Uri> one = new AtomicReference<>();
    // Registers both a multi-file and a single-file callback for one chooser request.
    manager.openFileChooser("image/*", false, many::set, one::set);
    Uri first = Uri.parse("content://media/1");

    // The first choice goes only to the multi-file callback; the second reaches the single-file
    // one with its first URI, so each callback is answered once, the multi-file one first.
    manager.onFilesChosen(first);
    assertEquals(first, many.get()[0]);
    assertEquals(null, one.get());
    manager.onFilesChosen(first, Uri.parse("content://media/2"));
    assertEquals(first, one.get());
  }
}
