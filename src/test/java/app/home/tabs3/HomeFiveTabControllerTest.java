/*
 * Opens HomeActivity with the "five_tab" preference set and checks the five-tab bottom bar. The
 * test switches to the find-friends tab and checks the fragment it shows. The preference is
 * removed after each test, so later tests start from the default layout.
 */
package app.home.tabs3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.test.TestConfig;
import app.proxy.ProxyRegistry;
import find.friends.FindFriendsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeFiveTabControllerTest {

  @After
  public void tearDown() {
    // Without this removal, the five-tab flag would carry over through the shared preferences into
    // later tests.
    TestConfig.prefs.edit().remove("five_tab").commit();
  }

  @Test
  public void theFiveTabSwitchOpensTheHomeWithFindFriendsAndMessages() throws Exception {
    TestConfig.prefs.edit().putBoolean("five_tab", true).commit();
    // The image pipeline is started before the activity is built and its views are inflated.
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Intent intent = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(new HomeIntentParams());
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    // The message tab is expected to be visible only because the five-tab flag was set above.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.message_layout).getVisibility());

    activity.findViewById(R.id.find_friends_layout).performClick();
    // Running the main looper lets the fragment transaction from the click take effect before the
    // lookup.
    ShadowLooper.idleMainLooper();
    Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("find_friends");
    // The message shows whatever fragment was found, so a failure names the wrong fragment or
    // null.
    assertTrue(String.valueOf(shown), shown instanceof FindFriendsFragment && shown.isAdded());
    // the title bar shows the page's city (its presenter binds the title bar's labels)
    assertEquals("Brazil", ((TextView) shown.getView().findViewById(R.id.tv_title_bar_location)).getText().toString());
  }
}
