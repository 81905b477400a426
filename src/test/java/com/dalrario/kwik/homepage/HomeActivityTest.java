/*
 * Opens HomeActivity on the "my_profile" page through the HomePageModuleBridge intent, then
 * delivers a second intent to the same running instance. The second intent asks for the "hot" tab,
 * and the test checks that the tab selection moves and that the fragment tagged "home" is shown.
 * Tab state is read from the isSelected flag on the tab layouts.
 */
package com.dalrario.kwik.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.feed.home2.HomeMainFragment;
import app.proxy.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  @Test
  public void aNewHomeIntentSelectsItsTab() {
    // The image pipeline is started before any activity is built.
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    HomePageModuleBridge bridge = ProxyRegistry.get(HomePageModuleBridge.class);
    HomeIntentParams me = new HomeIntentParams();
    me.page = "my_profile";
    ActivityController<HomeActivity> controller =
        Robolectric.buildActivity(HomeActivity.class, bridge.buildHomeIntent(me)).setup();
    HomeActivity activity = controller.get();
    // isSelected on the tab layout is the marker this test uses for the current tab.
    assertTrue(activity.findViewById(R.id.me_layout).isSelected());

    // a push or a link brings home to the front and asks for the hot tab
    HomeIntentParams hot = new HomeIntentParams();
    hot.tab = "hot";
    // ActivityController.newIntent delivers the intent to onNewIntent of the existing activity, so
    // the assertions below still use the same object.
    controller.newIntent(bridge.buildHomeIntent(hot));
    // Runs work the activity posted to the main looper while it handled the intent.
    ShadowLooper.idleMainLooper();
    assertTrue(activity.findViewById(R.id.home_layout).isSelected());
    assertFalse(activity.findViewById(R.id.me_layout).isSelected());
    Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
    // The fragment must exist under the "home" tag, be a HomeMainFragment, and be attached rather
    // than detached.
    assertTrue(home instanceof HomeMainFragment && !home.isDetached());
  }
}
