/*
 * Runs the follow-tab presenter against a local stub server and checks which feeds its first page
 * holds for different users. Each test initializes logging, points the api_server preference at
 * the stub, and calls firstPage, which blocks on the presenter's first emitted page. The @After
 * method stops the server and clears the preference and service token, so every test starts signed
 * out.
 */
package app.feed.ad.presenter;

import static org.junit.Assert.assertEquals;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class RecommendUsersListPresenterTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  static List<String> firstPage() {
    List<String> ids = new ArrayList<>();
    // blockingFirst waits for the first emitted page; the ids are collected in page order.
    for (Feed feed : new RecommendUsersListPresenter().requestPage().blockingFirst().getItems()) {
      ids.add(feed.mPhoto.mId);
    }
    return ids;
  }

  @Test
  public void followTabListsTheFeedsOfTheUsersOneFollows() {
    TestLogSettings.init(AppContext.get());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    assertEquals("signed out: one empty page", 0, firstPage().size());

    Me.getInstance().setUserId("1002").setServiceToken("st-1002").commitEdits();
    List<String> ids = firstPage();
    assertEquals("1002 follows 1001 (5001, 5004) and 1003 (5003)", 3, ids.size());
    // With 5003 at index 1 of three items, the two feeds of user 1001 are not next to each other,
    // so the page is not grouped by author.
    assertEquals("5003", ids.get(1));
  }

  @Test
  public void followTabOfOneWhoFollowsNobodyLoadsWhileRecommendedUsersAreDown() {
    TestLogSettings.init(AppContext.get());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // Adds the recommend path to the stub's down set; the follow page of a user who follows nobody
    // must still load, empty, while it is down.
    StubServer.get().down.add("/rest/go/user/recommend/");

    Me.getInstance().setUserId("1003").setServiceToken("st-1003").commitEdits();
    assertEquals("1003 follows nobody: one empty page", 0, firstPage().size());
  }
}
