/*
 * Checks that the Application built from the manifest fills the module registry and sets the
 * transfer host, and that the launcher screen leads to the home screen. The splash's next activity
 * is looked for first on the application and then on the splash, since it may be started from
 * either context. The home activity is then built from that intent, and its layout and finishing
 * state are checked.
 */
package com.dalrario.kwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.HomeModuleBridgeImpl;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.transfer.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.TransferHost;
import app.core.bridge.context.TransferHostHolder;
import app.proxy.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void appFromTheManifestFillsTheRegistryAndTheLauncherLeadsHome() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    assertTrue(ProxyRegistry.get(HomePageModuleBridge.class) instanceof HomeModuleBridgeImpl);
    assertTrue(TransferHostHolder.getHost() instanceof TransferHost);
    // Starts the image pipeline through SystemWebpDecoder before the splash opens.
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (home == null) {
      home = shadowOf(splash).getNextStartedActivity();
    }
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    // HomeActivity is built from the splash's own intent, so whatever the splash put in it reaches
    // the screen.
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    assertNotNull(activity.findViewById(R.id.home_layout));
    assertNotNull(activity.findViewById(R.id.me_layout));
    // the init modules ran: the official-build check they register fails here and tells the screen to finish
    assertTrue(activity.isFinishing());
  }
}
