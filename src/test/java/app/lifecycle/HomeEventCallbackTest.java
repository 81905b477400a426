/*
 * Opens the home screen and moves to the Me tab, then posts the event the publish flow sends after
 * a post is submitted. It checks that home returns to its home tab, with the profile fragment
 * detached and the home fragment attached.
 */
package app.lifecycle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.model.Nothing;
import app.feed.home2.HomeMainFragment;
import app.proxy.ProxyRegistry;
import f.j.d.Z.profile.MyProfileFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeEventCallbackTest {

  @Test
  public void aSubmittedPostBringsHomeBackToItsHomeTab() throws Exception {
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Intent intent = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(new HomeIntentParams());
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    // Storage permissions are granted before the Me tab is tapped, so its permission request
    // succeeds.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    activity.findViewById(R.id.me_layout).performClick();
    Fragment me = null;
    // The loop polls for up to 500 × 20 ms, about 10 s, idling the main looper each time. It stops
    // once the permission result has led to the profile fragment being placed in the container.
    for (int i = 0; i < 500 && !(me instanceof MyProfileFragment); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      me = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // what the publish page's Post posts once the task is submitted
    EventBus.getDefault().post(new Nothing());
    // The event handler switches tabs through a fragment transaction, which runs when the main
    // looper is idled.
    ShadowLooper.idleMainLooper();

    Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
    // The profile fragment is detached rather than removed, so the reference taken earlier still
    // points to it.
    assertTrue(me instanceof MyProfileFragment && me.isDetached());
    assertTrue(home instanceof HomeMainFragment && !home.isDetached());
  }
}
