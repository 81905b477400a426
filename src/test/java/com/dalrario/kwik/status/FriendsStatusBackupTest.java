/*
 * Drives the friends' status page end to end under Robolectric against the local StubServer. The
 * test installs app-wide hooks: logging, the design module, Fresco, a transfer host and a CDN URL
 * provider. It then points the api_server preference at the started server, logs in user 1001 and
 * builds the status list activity from its bridge intent. Next it polls the main looper until the
 * page's button exists, clicks it, and polls the first fragment's presenter until feed items
 * appear. It then compares the listed photo ids, and resets the shared globals (holders,
 * preferences, the Me singleton and the server) at the end of the test method.
 */
package com.dalrario.kwik.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;


import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.feed.model2.FeedItem;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.status.friend.FriendsStatusActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class FriendsStatusBackupTest {

  /**
   * Sets the static hooks the status page needs. It must run before the activity is built so every
   * holder it sets is already in place when the page is created.
   */
  static void setUpApp() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    // Recycler fragments get a PlaceholderManager as their empty-state presenter, and anyone
    // asking for a transfer intent gets null.
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override
      public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
        return new PlaceholderManager(fragment);
      }

      @Override
      public Intent createTransferIntent() {
        return null;
      }
    });
  }

  @Test
  public void afterBackupIsSwitchedOnTheStatusPageListsTheStatusesOfWhomIFollow() throws InterruptedException {
    setUpApp();
    // List cards get the photo's own thumbnail CDN URLs from the server's feed data, null page and
    // user URLs, and one fixed colour for every feed category.
    CdnUrlProviderHolder.setProvider(new CdnUrlProvider() {
      @Override public String getFeedUrl(Feed feed) { return null; }
      @Override public String getUserUrl(User user) { return null; }
      @Override public CDNUrl[] getCdnUrls(Feed feed) { return feed.mPhoto.mThumbnailCdnUrls; }
      @Override public int getFeedCategory(Feed feed) { return 0xFFDDDDDD; }
    });
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // Status requests go out as user 1001 with this token; commitEdits persists both values.
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    // storage as the status card asks for it: write access alone
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);

    // setup() runs create, start, postCreate, resume and visible, so the page's first load begins
    // here.
    FriendsStatusActivity activity = Robolectric.buildActivity(FriendsStatusActivity.class,
        new StatusModuleBridgeImpl().buildStatusListIntent(null)).setup().get();
    // Up to 500 rounds 20 ms apart, about 10 s, idling the main looper so work posted from server
    // answers runs. The loop ends as soon as the button view exists; if it never appears, the
    // click below throws.
    for (int i = 0; i < 500 && activity.findViewById(R.id.btn) == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    activity.findViewById(R.id.btn).performClick();
    // The first attached fragment is taken as the status list, and the unchecked cast assumes its
    // rows are FeedItems.
    BaseRecyclerFragment<FeedItem> page = (BaseRecyclerFragment<FeedItem>)
        activity.getSupportFragmentManager().getFragments().get(0);
    List<String> statuses = new ArrayList<>();
    // Each round re-reads the presenter's items and collects the photo ids of the items that carry
    // a feed. The loop stops after the first round that found any, so no id is added twice.
    for (int i = 0; i < 500 && statuses.isEmpty(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      for (FeedItem item : page.getPresenter().getItems()) {
        if (item.feed != null) {
          statuses.add(item.feed.mPhoto.mId);
        }
      }
    }
    // The list's toString gives the bracketed form, so [5101] means exactly one status was listed.
    assertEquals("Tomas's status; Aiko, whom I do not follow, is left out", "[5101]", statuses.toString());
    // Resets the started server, the api_server preference, the token and the static CDN provider
    // so later tests start from the same global state.
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
    CdnUrlProviderHolder.setProvider(null);
  }
}
