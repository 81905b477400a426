/*
 * Walks the rating dialog from RatingPrompter through to the store. With the API server pointed at
 * StubServer and the success flag cleared, the dialog is shown on a bare PageActivity, the fifth
 * star is tapped and the positive button is pressed. The test then expects three things: a started
 * activity whose data is the store listing for this package, the success flag set, and a
 * rating_feedback entry of 5 stars on the server. That entry arrives asynchronously, so it is
 * polled for.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalrario.kwik.R;
import com.dalrario.kwik.experiment.rating.RatingBar;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.google.gson.JsonArray;

import app.activity.BaseActivity;
import app.bridge.AppPreferences;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class RatingDialogTest {

  /**
   * A bare host page. The AppCompat theme has to be set before super.onCreate() so that AppCompat
   * views can inflate.
   */
  public static class PageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
      super.onCreate(savedInstanceState);
    }
  }

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void fiveStarsOpenTheStoreListingAndReachTheServer() throws InterruptedException {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    // Cleared first, so the later assertTrue shows that this run set the flag.
    AppPreferences.setHasRatingSuccess(false);
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();

    RatingPrompter.showRatingDialog(activity);
    shadowOf(Looper.getMainLooper()).idle();
    // Assumes the dialog is the activity's only fragment, at index 0.
    RatingDialog dialog = (RatingDialog) activity.getSupportFragmentManager().getFragments().get(0);
    assertFalse("nothing to submit before a star is picked", dialog.positiveButton.isEnabled());

    RatingBar stars = dialog.getView().findViewById(R.id.rating_bar);
    // Child 4 of the rating bar is the fifth star, which matches the 5 the server must record.
    stars.getChildAt(4).performClick();
    dialog.positiveButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // getNextStartedActivity() returns null if nothing was started, and the getData() call below
    // would then throw.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
        opened.getData().toString());
    assertTrue(AppPreferences.hasRatingSuccess());
    JsonArray feedback = StubServer.get().state.list("rating_feedback");
    // Polls up to 100 × 50 ms. feedback is read only once, so this relies on list() returning the
    // server's live array.
    for (int i = 0; i < 100 && feedback.size() == 0; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(5, feedback.get(0).getAsJsonObject().get("stars").getAsInt());
  }
}
