/*
 * Checks URI routing. A view intent for a page URI, aimed at this package, must resolve to the
 * router activity, which starts the matching screen and finishes itself. An unknown page falls
 * back to the splash screen. The transfer bridge's createIntentViaUri maps a tag URI to its
 * activity by class name.
 */
package com.dalrario.kwik.transfer.urirouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;
import com.dalrario.kwik.search.SearchActivity;
import com.dalrario.kwik.transfer.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proxy.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class UriRouterActivityTest {

  @Test
  public void aPageUrlOpensItsScreenAndAnUnknownOneTheRoot() {
    Application app = RuntimeEnvironment.getApplication();
    assertEquals(SearchActivity.class.getName(), route(app, "ks://search").getComponent().getClassName());
    assertEquals(SplashActivity.class.getName(), route(app, "ks://no_such_page").getComponent().getClassName());

    Intent tag = ProxyRegistry.get(TransferModuleBridge.class)
        .createIntentViaUri(app, Uri.parse("ks://tag/creator"), false);
    assertEquals("com.dalrario.kwik.tag.search.TagCreateActivity", tag.getComponent().getClassName());
  }

  /**
   * Returns the intent the router started, after asserting that the manifest sends the URI to the
   * router and that the router finishes once set up.
   */
  private static Intent route(Application app, String uri) {
    // setPackage limits resolution to this app's own activities.
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    ResolveInfo found = app.getPackageManager().resolveActivity(view, 0);
    assertEquals(UriRouterActivity.class.getName(), found.activityInfo.name);
    UriRouterActivity router = Robolectric.buildActivity(UriRouterActivity.class, view).setup().get();
    assertTrue(router.isFinishing());
    // getNextStartedActivity returns the first intent the router started and removes it from the
    // shadow's queue.
    return shadowOf(router).getNextStartedActivity();
  }
}
