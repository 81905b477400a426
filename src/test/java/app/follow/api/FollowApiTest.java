/*
 * Exercises the stub server's follow, block and privacy rules through the app's Retrofit services.
 * Each test builds a Gateway, which starts the server, and picks the acting user by storing a
 * service token in Me. Results are read back through blocking calls. Follower counts are taken
 * before and after an action, so the exact numbers in the server's data don't matter.
 */
package app.follow.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.user.MainApi;
import app.core.bridge.context.AppContext;
import app.core.retrofit.ApiGateway;
import app.core.retrofit.response.ResponseCall;
import app.entity.CommentItem;
import app.feed.response.ContactsUserResponse;
import app.feed.response.FeedResponse2;
import app.feed.response.NoticeListResponse;
import app.feed.response.UserProfileHolder;
import app.net.api.BaseResponse;
import app.net.api.JsonUtils;
import app.net.handler.ResponseChecker;
import app.network.ResponseMapper;
import app.network2.ServiceFactory;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.retrofit.interceptor.ParamsInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import photo.detail.api.CommentApi;
import profile.api.ProfileApi;

import retrofit2.Call;
import retrofit2.Retrofit;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class FollowApiTest {
  /**
   * Points the service factory at the stub server with the REST base URL and Gson from JsonUtils.
   * A trampoline scheduler makes blockingFirst run each call on the test thread, and
   * ResponseChecker is applied to every emitted response.
   */
  static final class Gateway implements ApiGateway {
    /**
     * Starting the server in the field initializer means each new Gateway starts it, and every
     * test builds one before it touches server state.
     */
    final String baseUrl = StubServer.start();

    @Override public Gson getResultConverter() { return JsonUtils.GSON; }
    @Override public String getBaseUrl() { return baseUrl + "/rest/"; }
    @Override public Scheduler getScheduler() { return Schedulers.trampoline(); }
    @Override public OkHttpClient getHttpClient() {
      return new OkHttpClient.Builder().addInterceptor(new ParamsInterceptor(new BaseResponse())).build();
    }
    @Override public Call<Object> wrapCaptchaCall(Call<Object> call) { return new ResponseCall<>(call); }
    @Override public Observable<?> applyErrorHandling(Observable<?> observable, Call<Object> call) {
      return observable.doOnNext(new ResponseChecker());
    }
  }

  @After
  public void stopServer() {
    StubServer.stop();
    // Clearing the token keeps one test's acting user from carrying over into the next test.
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /** Aiko (1003) is private: a follow of her is a request, her posts are her followers' only. */
  static void makeAikoPrivate() {
    JsonObject settings = new JsonObject();
    settings.addProperty("privacy_user", true);
    // Edits the live server state, so it only works after a Gateway has started the server, which
    // every caller arranges first.
    StubServer.get().state.find("users", "user_id", "1003").add("settings", settings);
  }

  static int fansOf(FollowApi api, String userId) {
    // The follower count is the size of one page; asserting that no further page exists makes that
    // page the whole list.
    ContactsUserResponse page = api.fetchFollowers(userId, 2, 1, null, null)
        .map(new ResponseMapper<ContactsUserResponse>()).blockingFirst();
    assertFalse(page.hasMore());
    return page.getItems().size();
  }

  @Test
  public void followAddsMeToTheFansListAndUnfollowTakesMeOut() {
    FollowApi api = ServiceFactory.newBuilder(new Gateway()).build().create(FollowApi.class);
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    int fans = fansOf(api, "1002");

    // With 1003's token acting, the call with 1 adds a follower to 1002 and the call with 2
    // removes it. The counts read fans, then fans + 1, fans + 1 again after the repeat, and
    // finally fans.
    api.fetchFollowing("1002", null, 1, null, null, null).blockingFirst();
    assertEquals(fans + 1, fansOf(api, "1002"));
    api.fetchFollowing("1002", null, 1, null, null, null).blockingFirst();
    assertEquals("following twice counts once", fans + 1, fansOf(api, "1002"));

    api.fetchFollowing("1002", null, 2, null, null, null).blockingFirst();
    assertEquals(fans, fansOf(api, "1002"));
  }

  @Test
  public void blockEndsMyFollowAndUnblockLeavesItEnded() {
    Retrofit retrofit = ServiceFactory.newBuilder(new Gateway()).build();
    FollowApi api = retrofit.create(FollowApi.class);
    Me.getInstance().setServiceToken("st-1001").commitEdits();
    int fans = fansOf(api, "1002");

    // The block lowers 1002's follower count by one, so 1001 follows 1002 in the server's data;
    // unblocking leaves the count at fans - 1.
    retrofit.create(MainApi.class).blockUser("1001", "1002", null, null).blockingFirst();
    assertEquals(fans - 1, fansOf(api, "1002"));
    retrofit.create(MainApi.class).unblockUser("1001", "1002", null, null).blockingFirst();
    assertEquals(fans - 1, fansOf(api, "1002"));
  }

  @Test
  public void aPrivateUserInAUserListReadsAsHidden() {
    FollowApi api = ServiceFactory.newBuilder(new Gateway()).build().create(FollowApi.class);
    makeAikoPrivate();

    // The list requested with 1 for 1002 holds a public user first and the private 1003 second,
    // which isHidden reports as false and then true.
    List<QUser> following = api.fetchFollowers("1002", 1, 1, null, null).map(new ResponseMapper<ContactsUserResponse>()).blockingFirst().getItems();
    assertEquals("Tomas follows Lena, public, and Aiko, private", "false true",
        following.get(0).isHidden() + " " + following.get(1).isHidden());
  }

  static boolean asked(MainApi main) {
    // Reads, from 1003's profile as the current token sees it, whether a follow request is
    // pending.
    return main.getUserProfile("1003", null).map(new ResponseMapper<UserProfileHolder>()).blockingFirst().mUserProfile.mIsFollowRequesting;
  }

  @Test
  public void followingAPrivateUserIsARequestInHerNoticesUntilSheAccepts() {
    Retrofit services = ServiceFactory.newBuilder(new Gateway()).build();
    FollowApi api = services.create(FollowApi.class);
    makeAikoPrivate();
    Me.getInstance().setServiceToken("st-1001").commitEdits();
    int fans = fansOf(api, "1003");

    MainApi main = services.create(MainApi.class);
    api.fetchFollowing("1003", null, 1, null, null, null).blockingFirst();
    // While 1003 is private, following her leaves her follower count unchanged and records a
    // request instead. Unfollowing withdraws the request, and the third call renews it for the
    // acceptance below.
    assertEquals("a request is no follow yet", fans, fansOf(api, "1003"));
    assertTrue("her profile tells it is asked", asked(main));
    api.fetchFollowing("1003", null, 2, null, null, null).blockingFirst();
    assertFalse("an unfollow withdraws the request", asked(main));
    api.fetchFollowing("1003", null, 1, null, null, null).blockingFirst();

    Me.getInstance().setServiceToken("st-1003").commitEdits();
    // Switching the token to 1003 lets her read her own notices, whose first item is the renewed
    // request from 1001. acceptFollow then turns it into a follow, so the count becomes fans + 1.
    CommentItem request = main.loadNotifications(0, 1, null, null)
        .map(new ResponseMapper<NoticeListResponse>()).blockingFirst().getItems().get(0);
    assertEquals("8 from 1001, waiting (10)",
        request.getCount() + " from " + request.getCaption() + ", waiting (" + request.getIndex() + ")");
    main.acceptFollow("1001").blockingFirst();
    assertEquals(fans + 1, fansOf(api, "1003"));
  }

  static int postsOf(ProfileApi profiles, String token) {
    // Changes the acting user as a side effect, then returns how many items the first page of
    // 1003's profile feed holds.
    Me.getInstance().setServiceToken(token).commitEdits();
    return profiles.getProfileFeeds(1, "1003", "en", 30, "public", null, null)
        .map(new ResponseMapper<FeedResponse2>()).blockingFirst().getItems().size();
  }

  @Test
  public void aPrivateUsersPostsAreListedToHerselfAndHerFollowersOnly() {
    Retrofit services = ServiceFactory.newBuilder(new Gateway()).build();
    ProfileApi profiles = services.create(ProfileApi.class);
    makeAikoPrivate();

    assertEquals("Lena doesn't follow her", 0, postsOf(profiles, "st-1001"));
    assertEquals("herself", 1, postsOf(profiles, "st-1003"));
    assertEquals("Tomas follows her", 1, postsOf(profiles, "st-1002"));
    // The request is sent as 1001 and accepted as 1003, so the token changes between the two
    // calls; after that 1001 is a follower and sees the post.
    Me.getInstance().setServiceToken("st-1001").commitEdits();
    services.create(FollowApi.class).fetchFollowing("1003", null, 1, null, null, null).blockingFirst();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    services.create(MainApi.class).acceptFollow("1001").blockingFirst();
    assertEquals("once she accepts Lena", 1, postsOf(profiles, "st-1001"));
  }

  @Test
  public void aVideoOfAPrivateUserIAskedShowsHerAuthorPrivateAndAsked() {
    Retrofit services = ServiceFactory.newBuilder(new Gateway()).build();
    makeAikoPrivate();
    Me.getInstance().setServiceToken("st-1001").commitEdits();

    services.create(FollowApi.class).fetchFollowing("1003", null, 1, null, null, null).blockingFirst();
    // After 1001's request, the author of photo 5003 comes back as private and pending but not
    // followed, as 1001 sees it.
    User author = services.create(CommentApi.class).getPhotoInfo("5003")
        .map(new ResponseMapper<FeedResponse2>()).blockingFirst().mFeeds.get(0).mUser;
    assertEquals("private true, asked true, following false", "private " + author.mIsPrivacy
        + ", asked " + author.mIsFollowPending + ", following " + author.mIsFollowed);
  }
}
