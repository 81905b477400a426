/*
 * Exercises BaseActivity under Robolectric: result routing to one-shot callbacks and to persistent
 * listeners, back-press callbacks, lifecycle-bound Rx streams, and AppContext's tracking of the
 * activity stack. It also checks that SingleFragmentActivity reuses its restored fragment after
 * recreation. Each test builds real activities through Robolectric controllers and drives their
 * lifecycle by hand.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.android.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.common.main.base.activity.SingleFragmentActivity;
import app.core.bridge.context.AppContext;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BaseActivityTest {

  /**
   * A minimal concrete subclass, so that Robolectric has a BaseActivity it can launch.
   */
  public static class PageActivity extends BaseActivity {
  }

  /**
   * Counts its own createFragment calls, so a test can tell whether a recreated instance built a
   * fresh fragment.
   */
  public static class HostActivity extends SingleFragmentActivity {
    int created;

    @Override
    public Fragment createFragment() {
      created++;
      return new Fragment();
    }
  }

  @Test
  public void resultGoesToItsCallbackOnceAndToEveryListener() {
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
    List<String> seen = new ArrayList<>();
    activity.addActivityResultListener((req, res, data) -> seen.add("listener " + req));
    Intent intent = new Intent(Intent.ACTION_VIEW);
    activity.startActivityForCallback(intent, 7, (req, res, data) -> seen.add("callback " + res));

    // Robolectric pairs this intent with request code 7, the code it was started with, and
    // delivers the first result as OK. The second result reuses the same intent and arrives as
    // CANCELED.
    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
    shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);

    // RESULT_OK is -1. On the first result, the callback runs before the listener. The callback is
    // then dropped, so the second result reaches only the listener.
    assertEquals(List.of("callback -1", "listener 7", "listener 7"), seen);
  }

  @Test
  public void backPressGoesToLatestCallbackFirstAndFinishesOnlyWhenNoneConsumes() {
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
    List<String> seen = new ArrayList<>();
    // seen.add returns true, and "&& false" turns that into false, so this callback logs itself
    // and then declines the press.
    BackPressCallback declining = () -> seen.add("declining") && false;
    BackPressCallback consuming = () -> seen.add("consuming");
    activity.addBackPressCallback(declining);
    activity.addBackPressCallback(consuming);

    // The most recently added callback is asked first. It consumes the press, so the declining
    // callback is never asked and the activity stays open.
    activity.onBackPressed();
    assertEquals(List.of("consuming"), seen);
    assertFalse(activity.isFinishing());

    activity.removeBackPressCallback(consuming);
    // Only the declining callback is left. It returns false, so the press falls through and
    // finishes the activity.
    activity.onBackPressed();
    assertEquals(List.of("consuming", "declining"), seen);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void streamsBoundUntilDestroyStopThenAndAppContextTracksTheStack() {
    ActivityController<PageActivity> first = Robolectric.buildActivity(PageActivity.class).setup();
    ActivityController<PageActivity> second = Robolectric.buildActivity(PageActivity.class).setup();
    // The last activity set up becomes the current one. The activity list keeps creation order.
    assertSame(second.get(), AppContext.getCurrentActivity());
    assertEquals(List.of(first.get(), second.get()), AppContext.getActivities());
    assertTrue(AppContext.isAppForeground());

    PublishSubject<Integer> source = PublishSubject.create();
    List<Integer> got = new ArrayList<>();
    source.compose(second.get().<Integer>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(got::add);
    source.onNext(1);
    // Destroying the second activity completes the bound stream, so 2 is never delivered. The
    // current activity falls back to the first one.
    second.pause().stop().destroy();
    source.onNext(2);
    assertEquals(List.of(1), got);
    assertSame(first.get(), AppContext.getCurrentActivity());

    first.pause().stop().destroy();
    // Once every tracked activity is destroyed, there is no current activity and the app counts as
    // backgrounded.
    assertNull(AppContext.getCurrentActivity());
    assertFalse(AppContext.isAppForeground());
  }

  @Test
  public void singleFragmentActivityKeepsTheRestoredFragment() {
    Intent intent = new Intent().putExtra("user_id", "1001");
    ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
    Fragment shown = controller.get().getFragment();
    // The intent's "user_id" extra is passed to the created fragment as its arguments.
    assertEquals("1001", shown.getArguments().getString("user_id"));
    assertSame(shown, controller.get().getSupportFragmentManager().findFragmentById(controller.get().getFragmentContainerId()));

    // On recreation the fragment manager restores the fragment, so the new instance never calls
    // createFragment and getFragment returns the restored fragment.
    HostActivity recreated = controller.recreate().get();
    assertEquals(0, recreated.created);
    assertSame(recreated.getSupportFragmentManager().findFragmentById(recreated.getFragmentContainerId()), recreated.getFragment());
  }
}
