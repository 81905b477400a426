/*
 * Tests the language picker shown to existing users, hosted in a small activity that has only the
 * language button. Setup runs the design module, the log settings and a transfer host stub before
 * each test. The first test points the API at a stub server and picks the first language. The
 * second test denies network-state access and checks the fallback path. After each test the stub
 * server is stopped and its address is removed from the preferences.
 */
package app.language.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.homepage.language.wiget.LanguageChangeButton;

import app.activity.BaseActivity;
import app.bridge.AppPreferences;
import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.feed.report.TestLogSettings;
import app.locale.model.Language;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class LanguageSelectForOldUserFragmentTest {

  /**
   * A minimal host activity that has only the language button, under the id the picker updates
   * after a choice.
   */
  public static class HomeLikeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // The theme is set before super.onCreate, so it is in place for everything the base class
      // sets up.
      setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
      super.onCreate(savedInstanceState);
      FrameLayout root = new FrameLayout(this);
      LanguageChangeButton button = new LanguageChangeButton(this);
      button.setId(R.id.language_switch_view);
      root.addView(button);
      setContentView(root);
    }
  }

  @Before
  public void setUp() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    // The host hands out a PlaceholderManager for each recycler page and has no transfer intent to
    // give.
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override
      public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
        return new PlaceholderManager(fragment);
      }

      @Override
      public Intent createTransferIntent() {
        return null;
      }
    });
  }

  @After
  public void stopServer() {
    // Stopping the server and clearing its address keeps the next test from reaching a server that
    // is gone.
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  /**
   * Attaches a new picker to the activity and drains the main looper so its view is created. It
   * then measures and lays out the list so that view holders exist for the rows.
   */
  static LanguageSelectForOldUserFragment openPicker(HomeLikeActivity activity) {
    LanguageSelectForOldUserFragment picker = new LanguageSelectForOldUserFragment();
    picker.attachTo(activity);
    shadowOf(Looper.getMainLooper()).idle();
    // Measure specs of 0 are unspecified in both directions. The fixed 1080 × 1920 layout then
    // gives the rows their positions.
    picker.recyclerView.measure(0, 0);
    picker.recyclerView.layout(0, 0, 1080, 1920);
    return picker;
  }

  @Test
  public void pickingALanguageStoresItAndShowsItOnTheHomeButton() {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    // Clearing the stored language first means the chosen language is the only one that can be
    // read back afterwards.
    AppPreferences.setCurrentLanguageId(null);
    HomeLikeActivity activity = Robolectric.buildActivity(HomeLikeActivity.class).setup().get();
    LanguageSelectForOldUserFragment picker = openPicker(activity);

    // The list has one row for each language in Language.ALL_LANGUAGES, and Hindi is first.
    assertEquals(Language.ALL_LANGUAGES.length, picker.getAdapter().getItemCount());
    RecyclerView.ViewHolder first = picker.recyclerView.findViewHolderForAdapterPosition(0);
    assertEquals(Language.HINDI.englishName,
        ((TextView) first.itemView.findViewById(R.id.language_en)).getText().toString());

    first.itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Language.HINDI.code, AppPreferences.getCurrentLanguageId());
    // After the choice, the home button shows the language's short name.
    assertEquals(Language.HINDI.shortName,
        ((TextView) activity.findViewById(R.id.language_switch_view)).getText().toString());
  }

  @Test
  public void withoutNetworkThePickerClosesAndTheDefaultLanguageApplies() {
    // With network-state access denied, the picker takes its fallback path.
    shadowOf(AppContext.get()).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    AppPreferences.setCurrentLanguageId(null);
    HomeLikeActivity activity = Robolectric.buildActivity(HomeLikeActivity.class).setup().get();
    LanguageSelectForOldUserFragment picker = openPicker(activity);

    picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // The user gets a toast, the default language is stored, and the picker's container is removed
    // from the window.
    assertTrue(ShadowToast.shownToastCount() > 0);
    assertEquals(Language.DEFAULT.code, AppPreferences.getCurrentLanguageId());
    assertNull(activity.getWindow().getDecorView().findViewById(R.id.language_fragment_container));
  }
}
