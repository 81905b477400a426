/*
 * Shows two toasts back to back through ToastUtil and checks that the second waits for the first.
 * Three seconds after both requests, the latest toast's message view holds the second text. After
 * three more seconds, ToastUtil reports no current toast.
 */
package com.dalrario.kwik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.StartApp;
import com.dalrario.kwik.init.module.DesignInitModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;

/** Toasts as the start command shows them: in a window of their own, as a device does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, shadows = StartApp.ShownToast.class)
public class ToastUtilTest {

  /**
   * A bare BaseActivity, so that a resumed activity exists while the toasts are asked for.
   */
  public static class Page extends BaseActivity {
  }

  @Test
  public void aToastAskedForWhileOneShowsShowsWhenThatOneGoes() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    Robolectric.buildActivity(Page.class).setup();
    ToastUtil.normal("Copied to clipboard");
    ToastUtil.normal("Blocked Tomas Reyes");
    // Advancing the looper's clock three seconds lets the first toast expire and the queued one
    // take its place.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("Blocked Tomas Reyes",
        ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    // After a further three seconds the second toast has gone too, leaving no current toast.
    assertNull(ToastUtil.getCurrentToast());
  }
}
