package com.dalrario.kwik.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.config.test.TestConfig;
import app.entity.CommentItem;
import app.feed.model.OfficialNotice;
import app.feed.user.FeedUserUtils;
import app.notice.NoticeListFragment;
import app.feed.intent.IntentUserExtractor;
import app.feed.official.list.OfficialMessageLoader;
import app.feed.response.OfficialMessageResponse;

import com.dalrario.kwik.profile.notice.official.OfficialActivity;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.SystemWebpDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void noticePageListsTheSignedInUsersNotices() throws InterruptedException {
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
    assertNotNull("NoticeActivity.start finds its page", intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
    NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    NoticeListFragment notices = null;
    for (int i = 0; i < 100 && (notices == null || notices.getPresenter().getItems().size() < 4); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
          if (page instanceof NoticeListFragment) {
            notices = (NoticeListFragment) page;
          }
        }
      }
    }
    assertEquals(4, notices.getPresenter().getItems().size());

    // the official notice opens its account's page (as its row's click does), which lists that
    // account's notices
    CommentItem officialItem = (CommentItem) notices.getPresenter().getItems().get(3);
    assertEquals(10, officialItem.getCount());
    OfficialActivity.start(activity, FeedUserUtils.convertFromQUser(officialItem.getUser()));
    Intent official = shadowOf(activity).getNextStartedActivity();
    assertEquals(OfficialActivity.class.getName(), official.getComponent().getClassName());
    OfficialMessageResponse page = new OfficialMessageLoader(
        IntentUserExtractor.getUserExtra(official, "arg_user").mId).createObservable().blockingFirst();
    OfficialNotice notice = page.getItems().get(0);
    assertEquals("Welcome! Post your first video.", notice.mText);
    assertEquals("the avatar holder binds the sender", "Kwik Team", notice.mUser.mName);
  }
}
