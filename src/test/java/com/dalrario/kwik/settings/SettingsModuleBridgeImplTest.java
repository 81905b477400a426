/*
 * Opens the settings page with a bound phone number but no logged-in user. It checks that the
 * number is shown masked, keeping its first three and last four digits around four stars, and that
 * the sign-out and privacy rows are hidden.
 */
package com.dalrario.kwik.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalrario.kwik.init.module.DesignInitModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingsModuleBridgeImplTest {

  @Test
  public void settingsPageMasksTheBoundPhoneAndHidesAccountRowsWhenLoggedOut() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    AppConfigStore.setBindPhone("13812345678");
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
        new SettingsModuleBridgeImpl().buildSettingsIntent(RuntimeEnvironment.getApplication()))
        .setup().get();

    // The rows are looked up from the window's root view rather than from the activity directly.
    View root = activity.findViewById(R.id.bind_phone_view).getRootView();
    assertEquals("138****5678", ((TextView) root.findViewById(R.id.bind_status_tv)).getText().toString());
    assertEquals(View.GONE, root.findViewById(R.id.sign_out_tv).getVisibility());
    assertEquals(View.GONE, root.findViewById(R.id.privacy_view).getVisibility());
  }
}
