/*
 * Checks that RxLoadingTransformer ties a loading dialog to a stream's life. Composing the
 * transformer onto a PublishSubject and subscribing adds a LoadingDialog fragment that shows the
 * loading string. Completing the source removes the dialog, and cancelling the dialog ends the
 * stream with CancelException. findDialog scans the activity's fragments for the dialog, and every
 * step that changes fragments is followed by idling the main looper.
 */
package com.dalrario.kwik.util.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.sheet.LoadingDialog;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RxLoadingTransformerTest {

  @Before
  public void setUp() {
    // The design module is set up before each test, ahead of any dialog being inflated.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
  }

  /**
   * Returns the first LoadingDialog among the activity's fragments, or null if there is none.
   */
  private static LoadingDialog findDialog(FragmentActivity activity) {
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof LoadingDialog) {
        return (LoadingDialog) fragment;
      }
    }
    return null;
  }

  @Test
  public void loadingDialogShowsWhileTheStreamRunsAndGoesWhenItEnds() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    PublishSubject<String> source = PublishSubject.create();

    TestObserver<String> observer = source
        .compose(new RxLoadingTransformer<>(new RxLoadingTransformer.LoadingConfig(activity)))
        .test();
    // The dialog is added through a fragment transaction that runs only once the main looper
    // idles.
    shadowOf(Looper.getMainLooper()).idle();

    LoadingDialog dialog = findDialog(activity);
    // The null check comes first, so a missing dialog fails the assertion instead of throwing.
    assertTrue(dialog != null && dialog.isAdded());
    TextView label = dialog.getView().findViewById(R.id.label_view);
    assertEquals(activity.getString(R.string.loading), label.getText().toString());

    // The value passes straight through the transformer to the observer.
    source.onNext("done");
    source.onComplete();
    shadowOf(Looper.getMainLooper()).idle();

    observer.assertValue("done").assertComplete();
    // Passes if the dialog is gone from the fragment manager, or is still listed but no longer
    // added.
    assertFalse(findDialog(activity) != null && findDialog(activity).isAdded());
  }

  @Test
  public void cancellingTheDialogEndsTheStreamWithCancelException() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    PublishSubject<String> source = PublishSubject.create();
    TestObserver<String> observer = source
        .compose(new RxLoadingTransformer<>(new RxLoadingTransformer.LoadingConfig(activity)))
        .test();
    shadowOf(Looper.getMainLooper()).idle();

    // Cancelling goes through the platform dialog, as a back press or outside touch would.
    findDialog(activity).getDialog().cancel();
    shadowOf(Looper.getMainLooper()).idle();
    // Emitting after the cancel shows that the ended stream takes no later values, since
    // assertError fails if any value arrived.
    source.onNext("late");

    observer.assertError(RxLoadingTransformer.CancelException.class);
  }
}
