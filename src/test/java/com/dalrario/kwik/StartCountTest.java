/*
 * Checks that each launch of HomeActivity under Robolectric adds one to the startup count, while
 * the first-start timestamp is written once and then kept. The rating prompt's day count depends
 * on that timestamp.
 */
package com.dalrario.kwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.AppPreferences;
import app.bridge.RatingPrefs;
import app.proxy.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class StartCountTest {

  @Test
  public void eachStartThatReachesHomeIsCountedAndOnlyTheFirstMarksTheFirstStartTime() {
    // The image pipeline has to be running before the home screen is built. When the app's own
    // init left it unstarted, startImagePipeline starts it again with the system WebP decoder.
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Intent home = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(new HomeIntentParams());

    Robolectric.buildActivity(HomeActivity.class, home).setup();
    assertEquals(1, AppPreferences.getStartup());
    long firstStart = RatingPrefs.getFirstStartTimestamp();
    assertTrue(firstStart > 0);

    // a later start: the rating prompt's day count still runs from the first one
    RatingPrefs.setFirstStartTimestamp(firstStart - 86400000L);
    Robolectric.buildActivity(HomeActivity.class, home).setup();
    assertEquals(2, AppPreferences.getStartup());
    // The back-dated value (firstStart minus 86,400,000 ms, one day) is still there after the
    // second setup, so a start that finds a timestamp leaves it alone.
    assertEquals(firstStart - 86400000L, RatingPrefs.getFirstStartTimestamp());
  }
}
