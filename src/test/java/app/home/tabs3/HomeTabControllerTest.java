/*
 * Covers how HomeActivity switches bottom tabs and comes back to its home tab. Some tests tap
 * tabs; others use selectTab or post a Nothing event on the default EventBus, which the publish
 * flow sends. The tests also cover lifecycle cases where the activity is stopped and restarted
 * around these events. Fragments are found by tag or through the container id, and each switch is
 * followed by idling the main looper so its transaction runs. The teardown removes the "five_tab"
 * preference that one test sets.
 */
package app.home.tabs3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.SystemWebpDecoder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.config.test.TestConfig;
import app.data.model.Nothing;
import app.feed.home2.HomeMainFragment;
import app.proxy.ProxyRegistry;
import f.j.d.Z.profile.MyProfileFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabControllerTest {

  @After
  public void threeTabsAgain() {
    TestConfig.prefs.edit().remove("five_tab").commit();
  }

  @Test
  public void bottomTabsShowTheirFragments() throws Exception {
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Intent intent = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(new HomeIntentParams());
    // Permissions are granted after setup and before the tap, so the Me tab's storage request is
    // answered with a grant.
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    // the user allows storage in the dialog the Me tab asks for
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    activity.findViewById(R.id.me_layout).performClick();
    Fragment shown = null;
    // the permission answer comes through a background scheduler, then the main thread
    for (int i = 0; i < 500 && !(shown instanceof MyProfileFragment); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
    assertTrue(String.valueOf(shown), shown instanceof MyProfileFragment && shown.isAdded() && !shown.isDetached());

    activity.findViewById(R.id.home_layout).performClick();
    ShadowLooper.idleMainLooper();
    Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
    // Switching tabs detaches the old fragment rather than removing it, so the profile is still
    // found but detached.
    assertTrue(home instanceof HomeMainFragment && !home.isDetached() && shown.isDetached());
  }

  @Test
  public void aPostMadeFromTheProfileTabShowsHomeAgain() {
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // Built without an intent, so the activity starts from its default state.
    ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    HomeActivity home = controller.get();
    home.selectTab("my_profile");
    ShadowLooper.idleMainLooper();
    // the publish pages cover home: it is stopped and its state saved when the post is made
    controller.pause().saveInstanceState(new Bundle()).stop();

    EventBus.getDefault().post(new Nothing());
    // The event is posted while the activity is stopped, and the checks run only after it is
    // resumed.
    controller.restart().start().resume();
    ShadowLooper.idleMainLooper();

    Fragment shown = home.getSupportFragmentManager().findFragmentByTag("home");
    assertTrue(shown.isAdded() && !shown.isDetached());
    // The profile fragment still exists by its tag but must not be visible once home is back.
    assertFalse(home.getSupportFragmentManager().findFragmentByTag("my_profile").isVisible());
  }

  @Test
  public void homeShownAgainAfterMeStillHearsAPostAndShowsFollowing() {
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.selectTab("my_profile");
    ShadowLooper.idleMainLooper();
    home.findViewById(R.id.home_layout).performClick();
    ShadowLooper.idleMainLooper();

    // The home fragment was detached once and then shown again, so this checks that it still
    // receives the event.
    EventBus.getDefault().post(new Nothing());
    ShadowLooper.idleMainLooper();
    HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
    // After the post, the home fragment is expected to show its following page.
    assertEquals("ks://home/following", main.getPageUrl());
  }

  @Test
  public void theMeTabTappedJustBeforeLeavingHomeOpensTheProfileOnReturn() throws Exception {
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    HomeActivity home = controller.get();
    home.findViewById(R.id.me_layout).performClick();
    // the user leaves home before the permission answer reaches the main thread
    controller.pause().saveInstanceState(new Bundle()).stop();
    // This loop has no early exit and runs all 100 rounds, about 2 s, so the permission result
    // arrives while the activity is stopped.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    controller.restart().start().resume();
    ShadowLooper.idleMainLooper();

    Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // The tab chosen before leaving must take effect after the restart.
    assertTrue(String.valueOf(shown), shown instanceof MyProfileFragment && shown.isAdded() && !shown.isDetached());
  }

  @Test
  public void fiveTabHomeShowsHomeAndFriendsAgainAfterAnotherTab() {
    TestConfig.prefs.edit().putBoolean("five_tab", true).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Switching away and back once checks that find-friends can be shown again after it was
    // hidden. Home is then checked the same way below.
    for (int id : new int[] {R.id.find_friends_layout, R.id.home_layout, R.id.find_friends_layout}) {
      activity.findViewById(id).performClick();
      ShadowLooper.idleMainLooper();
    }
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("find_friends").isVisible());
    activity.findViewById(R.id.home_layout).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home").isVisible());
  }
}
