/*
 * Drives the publish page's mention picker against a stub HTTP server. The test points the API
 * preference at the server, signs in as user 1001 and installs minimal CDN and transfer hosts,
 * then opens the picker and waits for its list to bind. It taps the first followed user, presses
 * Done and checks that the finished activity returns that user. The @After method undoes each
 * piece of shared state the test set, so the next test does not inherit it.
 */
package com.dalrario.kwik.atuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.TransferHostHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.AtUserResult;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.model.Me;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class AtUserActivityTest {

  /**
   * The holders, preferences and Me are static, so without these resets their values would stay in
   * place for later tests in the same JVM.
   */
  @After
  public void stopServer() {
    StubServer.stop();
    TransferHostHolder.setHost(null);
    CdnUrlProviderHolder.setProvider(null);
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void thePublishPagesMentionPickerListsWhomIFollowAndHandsThePickedOnesBack() throws InterruptedException {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // The picker's request goes out as signed-in user 1001 with this token. The asserts below
    // expect the server's following list to begin with user 1002.
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    CdnUrlProviderHolder.setProvider(new CdnUrlProvider() {
      @Override public String getFeedUrl(Feed feed) { return null; }
      @Override public String getUserUrl(User user) { return null; }
      @Override public CDNUrl[] getCdnUrls(Feed feed) { return new CDNUrl[0]; }
      @Override public int getFeedCategory(Feed feed) { return 0xFFDDDDDD; }
    });
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) { return new PlaceholderManager(fragment); }
      @Override public Intent createTransferIntent() { return null; }
    });
    // Robolectric reports a permission as denied unless it is granted, so the grant is made before
    // the activity is built.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);

    // as the publish page asks: no mention in the caption yet
    Intent intent = new AtUserModuleBridgeImpl().buildAtUserIntent(RuntimeEnvironment.getApplication(), new AtUserParams(0));
    AtUserActivity activity = Robolectric.buildActivity(AtUserActivity.class, intent).setup().get();
    View screen = activity.getWindow().getDecorView();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Polls up to 500 times, at most about 10 s of real sleep and 50 s of looper time, until the
    // list has children. The sleep lets the server's answer arrive and idleFor runs the queued
    // main-thread work. The explicit 1080x1920 measure and layout make the RecyclerView bind rows,
    // which it only does during layout.
    for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
    }
    // The first bound row carries both the "Following" category header and the first followed
    // user.
    View row = list.getChildAt(0);
    assertEquals("Following", ((TextView) row.findViewById(R.id.category)).getText().toString());
    assertEquals("Tomas Reyes", ((TextView) row.findViewById(R.id.username)).getText().toString());
    TextView done = activity.findViewById(R.id.done);
    // Done stays disabled until at least one user is picked.
    assertFalse("nothing picked yet", done.isEnabled());

    row.findViewById(R.id.item_container).performClick();
    // Running the main looper applies the click's posted updates, so the Done label reflects the
    // pick.
    shadowOf(Looper.getMainLooper()).idle();
    // The label counts the one pick against ten.
    assertEquals("Finish(1/10)", done.getText().toString());
    done.performClick();

    // Pressing Done finishes the activity with RESULT_OK and an AtUserResult under
    // Intent.EXTRA_RETURN_RESULT. Its first user is 1002, the tapped followed user, not the
    // signed-in 1001.
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    AtUserResult result = shadowOf(activity).getResultIntent().getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
    assertEquals("1002", result.users.get(0).mUser.mId);
  }
}
