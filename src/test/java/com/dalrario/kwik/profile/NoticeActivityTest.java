/*
 * Robolectric tests for the notice page, which run against a local stub server as user 1001.
 * openNotices starts the image pipeline and the server, signs in, checks the manifest declares
 * NoticeActivity, then pumps the main looper until a NoticeListFragment found in some tab's child
 * fragments has at least four items. One test follows the fourth notice to its official account's
 * page and loads that account's messages; the other taps a sender's name and opens the resulting
 * profile link. stopServer resets the server, the preference and the token after each test.
 */
package com.dalrario.kwik.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.test.TestConfig;
import app.entity.CommentItem;
import app.feed.model.OfficialNotice;
import app.feed.user.FeedUserUtils;
import app.notice.NoticeListFragment;
import app.feed.intent.IntentUserExtractor;
import app.feed.official.list.OfficialMessageLoader;
import app.feed.response.OfficialMessageResponse;

import com.dalrario.kwik.R;
import com.dalrario.kwik.profile.guest.GuestProfileActivity;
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

  static NoticeListFragment openNotices() throws InterruptedException {
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
    // resolveActivity returns null when no manifest entry matches the intent, so this fails early
    // if the page is not declared.
    assertNotNull("NoticeActivity.start finds its page", intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
    NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    NoticeListFragment notices = null;
    // Up to 500 rounds of 20 ms; the nested loops look inside each top-level fragment's children,
    // and the last NoticeListFragment found is kept.
    for (int i = 0; i < 500 && (notices == null || notices.getPresenter().getItems().size() < 4); i++) {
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
    return notices;
  }

  @Test
  public void noticePageListsTheSignedInUsersNotices() throws InterruptedException {
    NoticeListFragment notices = openNotices();
    NoticeActivity activity = (NoticeActivity) notices.getActivity();
    assertEquals(4, notices.getPresenter().getItems().size());

    // the official notice opens its account's page (as its row's click does), which lists that
    // account's notices
    CommentItem officialItem = notices.getPresenter().getItems().get(3);
    // The fourth item, at index 3, is expected to be the official notice, with a count of 10.
    assertEquals(10, officialItem.getCount());
    // Calls the same start method the row uses, without going through the row's view.
    OfficialActivity.start(activity, FeedUserUtils.convertFromQUser(officialItem.getUser()));
    Intent official = shadowOf(activity).getNextStartedActivity();
    assertEquals(OfficialActivity.class.getName(), official.getComponent().getClassName());
    OfficialMessageResponse page = new OfficialMessageLoader(
        IntentUserExtractor.getUserExtra(official, "arg_user").mId).createObservable().blockingFirst();
    OfficialNotice notice = page.getItems().get(0);
    assertEquals("Welcome! Post your first video.", notice.mText);
    assertEquals("the avatar holder binds the sender", "Kwik Team", notice.mUser.mName);
  }

  @Test
  public void tappingANoticeSendersNameOpensTheirProfile() throws InterruptedException {
    NoticeListFragment notices = openNotices();
    // the rows a screen not told to finish by the official-build check shows (onLoaded)
    notices.refreshData(true);
    RecyclerView list = notices.getRecyclerView();
    // Without an explicit measure and layout the RecyclerView has no child rows, so getChildAt(0)
    // would return null.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    TextView name = list.getChildAt(0).findViewById(R.id.name_tv);
    long now = SystemClock.uptimeMillis();
    // A real down and up pair 50 ms apart at (5, 5) is sent instead of performClick, so the view's
    // own touch handling decides what the tap hits.
    name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    name.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

    Intent link = shadowOf(notices.getActivity()).getNextStartedActivity();
    // The started intent is fed into GuestProfileActivity to check it opens the profile of the
    // first row's sender, user 1002.
    GuestProfileActivity profile = Robolectric.buildActivity(GuestProfileActivity.class, link).setup().get();
    assertEquals("1002", GuestProfileActivity.getIntentParams(profile).user.getUserId());
  }
}
