package com.dalrario.kwik.atuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;

import app.atuser.AtUserListFragment;
import app.core.TransferHostApi;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.core.bridge.context.TransferHostHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AtUserActivityTest {

  @After
  public void stop() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
    CdnUrlProviderHolder.setProvider(null);
  }

  @Test
  public void sendToFriendPickerListsTheUsersIFollowByName() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    // the list pages' empty and error states, as the app's transfer host gives them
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

    CdnUrlProviderHolder.setProvider(new CdnUrlProvider() {
      @Override public String getFeedUrl(Feed feed) { return null; }
      @Override public String getUserUrl(User user) { return null; }
      @Override public CDNUrl[] getCdnUrls(Feed feed) { return null; }
      @Override public int getFeedCategory(Feed feed) { return 0xFFDDDDDD; }
    });

    // what the share sheet's "send to friend" opens
    AtUserActivity activity = Robolectric.buildActivity(AtUserActivity.class,
        new AtUserModuleBridgeImpl().buildAtUserIntent(AppContext.get(), new AtUserParams(1))).setup().get();
    AtUserListFragment list = (AtUserListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    for (int i = 0; i < 100 && list.getPresenter().getItems().isEmpty(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertEquals(1, list.getPresenter().getItems().size());
    // the name the row's username presenter shows
    assertEquals("Tomas Reyes", ((AtUserInfo) list.getPresenter().getItems().get(0)).mUser.mName);
  }
}
