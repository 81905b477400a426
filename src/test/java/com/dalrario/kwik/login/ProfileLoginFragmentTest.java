/*
 * Opens HomeActivity signed out and switches tabs from Me to Home and back to Me, so the profile
 * fragment's view is created twice. It then checks that the signed-out layout shows the download
 * view and a phone sign-in entry that starts PhoneAccountActivity. openMeTab clicks the tab and
 * polls until the fragment container holds a MyProfileFragment with a view.
 */
package com.dalrario.kwik.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.login.phone.PhoneAccountActivity;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.proxy.ProxyRegistry;
import f.j.d.Z.profile.MyProfileFragment;

@RunWith(RobolectricTestRunner.class)
public class ProfileLoginFragmentTest {

  @Test
  public void signedOutMeTabShowsDownloadsAndASignInCardThatOpensThePhoneFlow() throws Exception {
    // The image pipeline is started before the activity is built.
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // Default params carry no page or tab.
    Intent intent = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(new HomeIntentParams());
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    // Storage permissions are granted after setup but before the Me tab is opened.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    // the Me tab, then Home, then the Me tab again: its view is made a second time
    openMeTab(activity);
    activity.findViewById(R.id.home_layout).performClick();
    ShadowLooper.idleMainLooper();
    openMeTab(activity);

    // Signed-out state: login_view is hidden and not_login_view_with_download is shown.
    assertEquals(View.GONE, activity.findViewById(R.id.login_view).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.not_login_view_with_download).getVisibility());
    TextView phone = activity.findViewById(R.id.tv_login_phone);
    assertEquals("Log in with phone", phone.getText().toString());
    phone.performClick();
    // The cast picks the Activity overload of shadowOf. getNextStartedActivity returns the intent
    // of the last plain startActivity.
    Intent next = shadowOf((Activity) activity).getNextStartedActivity();
    assertEquals(PhoneAccountActivity.class.getName(), next.getComponent().getClassName());
  }

  private static void openMeTab(HomeActivity activity) throws InterruptedException {
    activity.findViewById(R.id.me_layout).performClick();
    Fragment shown = null;
    // the permission answer comes through a background scheduler, then the main thread
    for (int i = 0; i < 500 && !(shown instanceof MyProfileFragment && shown.getView() != null); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      // Read again on each pass, because the container's fragment changes as the tab switch
      // completes.
      shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
  }
}
