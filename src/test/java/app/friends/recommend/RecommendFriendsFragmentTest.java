/*
 * Checks the empty states of user-list pages built on BaseRecyclerFragment. An empty list shows
 * RecommendFriendsFragment, whose recycler lists a header of platforms and then recommended users.
 * A signed-out follow list shows a card whose button opens login. A followers list that loses one
 * of two rows keeps listing the other. Fragments go through shown, which sets up design and images
 * as the app does, and RecyclerViews are laid out by hand so their rows exist.
 */
package app.friends.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.login.LoginActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.User;

import app.bridge.AppConfigStore;
import app.bridge.FeedDisplayAdapter;
import app.bridge.ModuleBridgeRegistry;
import app.bridge.StorageDirs;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.core.bridge.context.AppContext;
import app.core.data.source.DataSource;
import app.data.model.UserError;
import app.feed.model.UserWorks;
import app.feed.report.TestLogSettings;
import app.follow.user.adapter.UserListAdapter;
import app.image.CdnUrlProviderHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.pagelist.FeedList;
import app.proxy.ProxyRegistry;
import follow.list.RemoveFollowerPresenter;
import home.recommend.ui.RecommendUsersEmptyCard;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class RecommendFriendsFragmentTest {

  /** A user list whose first page comes back empty, as a new user's following list does. */
  public static class UserListFragment extends BaseRecyclerFragment<QUser> {
    /**
     * Set when the fragment asks for its state view, and it is the RecommendFriendsFragment that
     * the tests inspect.
     */
    RecommendFriendsFragment recommend;

    @Override
    public ItemAdapter<QUser> createAdapter() {
      return new ItemAdapter<QUser>() {
        @Override
        public BaseViewHolder<QUser> createPresenter(int viewType) {
          return new BaseViewHolder<>();
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
          return new TextView(parent.getContext());
        }
      };
    }

    @Override
    public DataSource<?, QUser> createPresenter() {
      return new FeedList<List<QUser>, QUser>() {
        @Override
        public Observable<List<QUser>> createObservable() {
          // One empty page with no more to load gives the list its empty state.
          return Observable.just(Collections.<QUser>emptyList());
        }

        @Override
        public boolean hasMore(List<QUser> page) {
          return false;
        }

        @Override
        public void applyItems(List<QUser> page, List<QUser> allData) {
          allData.addAll(page);
        }
      };
    }

    @Override
    public EmptyStatePresenter createStateView() {
      recommend = new RecommendFriendsFragment(this, R.string.recommend_users, 1, 0);
      return recommend;
    }
  }

  /** The follow tab's list: signed out, its empty state asks to log in. */
  public static class FollowingListFragment extends UserListFragment {
    /**
     * Kept so the test can click the card's jump button.
     */
    RecommendUsersEmptyCard card;

    @Override
    public EmptyStatePresenter createStateView() {
      card = new RecommendUsersEmptyCard(this);
      return card;
    }
  }

  /** The signed-in user's followers list: two followers, each row with its remove button. */
  public static class FollowersListFragment extends UserListFragment {
    @Override
    public ItemAdapter<QUser> createAdapter() {
      // Uses the app's own adapter so each row carries its real child presenters, the remove
      // presenter among them.
      return new UserListAdapter(false, Me.getInstance().getUserId());
    }

    @Override
    public DataSource<?, QUser> createPresenter() {
      return new FeedList<List<QUser>, QUser>() {
        @Override
        public Observable<List<QUser>> createObservable() {
          // Two followers, so removing one still leaves a row.
          return Observable.just(Arrays.asList(new QUser("1002", "Omar Diaz", "M", null, null),
              new QUser("1003", "Lena Park", "F", null, null)));
        }

        @Override
        public boolean hasMore(List<QUser> page) {
          return false;
        }

        @Override
        public void applyItems(List<QUser> page, List<QUser> allData) {
          allData.addAll(page);
        }
      };
    }
  }

  /** Shows the list page with the app's design and image pipeline set up, as the app starts them. */
  static <F extends Fragment> F shown(F fragment) {
    // Design is attached before images are created, and the WebP preference is written before the
    // image module's create.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    new ImageManagerInitModule().onApplicationCreate(AppContext.get());
    TestLogSettings.init(AppContext.get());
    Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
        .beginTransaction().add(android.R.id.content, fragment).commitNow();
    // Runs the work posted while the fragment was added.
    shadowOf(Looper.getMainLooper()).idle();
    return fragment;
  }

  static void layOut(RecyclerView list) {
    // An exact 1080 by 1920 measure and layout make the RecyclerView create and bind its visible
    // rows. Without it, findViewHolderForAdapterPosition and getChildAt have nothing to return.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
  }

  @Test
  public void loginNowOnTheSignedOutFollowTabOpensLoginFromItsScreen() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    ProxyRegistry.init(ModuleBridgeRegistry.createBridgeMap());
    FollowingListFragment fragment = new FollowingListFragment();
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
    shadowOf(Looper.getMainLooper()).idle();

    // The started activity is read from this activity's shadow, so login must be launched from the
    // list's own screen.
    fragment.card.jumpButton.performClick();
    assertEquals(LoginActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void anEmptyListShowsThePlatformsAndThenTheRecommendedUsers() {
    UserListFragment fragment = shown(new UserListFragment());

    RecyclerView recommendations = fragment.recommend.friendsRecyclerView;
    assertTrue(fragment.recommend.friendsEmptyView.isShown());
    layOut(recommendations);
    // Row 0 of the recommendations is the header that holds a nested platform list.
    RecyclerView platforms = recommendations.findViewHolderForAdapterPosition(0)
        .itemView.findViewById(R.id.pymk_header_recycler_view);
    // The nested list is laid out, its posted work is run, and it is laid out again so its two
    // rows are bound.
    layOut(platforms);
    shadowOf(Looper.getMainLooper()).idle();
    layOut(platforms);
    // The header lists two platforms, and both are bound as children.
    assertEquals(2, platforms.getAdapter().getItemCount());
    assertEquals(2, platforms.getChildCount());
    assertEquals("Facebook friends", ((TextView) platforms.findViewHolderForAdapterPosition(1)
        .itemView.findViewById(R.id.platform_name)).getText().toString());

    UserWorks works = new UserWorks();
    works.mUser = new QUser("1002", "Omar Diaz", "M", null, null);
    works.mRepresentativeWorks = Collections.emptyList();
    fragment.recommend.updateData(Collections.singletonList(works), "cursor-2");
    layOut(recommendations);

    // Two rows means the header plus the one user just added, which also makes hasFriends true.
    assertEquals(2, recommendations.getAdapter().getItemCount());
    assertEquals("Omar Diaz", ((TextView) recommendations.findViewHolderForAdapterPosition(1)
        .itemView.findViewById(R.id.name)).getText().toString());
    assertTrue(fragment.recommend.hasFriends());
  }

  static UserWorks worksOf(String userId, String name) {
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    // Each works entry carries one feed whose author id is the user's own; that author's followed
    // flag is what the follow event must update.
    feed.mPhoto.mId = "9" + userId;
    feed.mUser = new User();
    feed.mUser.mId = userId;
    UserWorks works = new UserWorks();
    works.mUser = new QUser(userId, name, "M", null, null);
    works.mRepresentativeWorks = Collections.singletonList(feed);
    return works;
  }

  @Test
  public void aFollowOfARecommendedUserReachesHisWorksAfterTheirRowWasReused() {
    StorageDirs.init();
    CdnUrlProviderHolder.setProvider(new FeedDisplayAdapter(null));
    UserListFragment fragment = shown(new UserListFragment());
    RecyclerView recommendations = fragment.recommend.friendsRecyclerView;
    fragment.recommend.updateData(Collections.singletonList(worksOf("1002", "Omar Diaz")), "cursor-2");
    layOut(recommendations);
    // the next recommendations take the same rows
    UserWorks lena = worksOf("1003", "Lena Park");
    // The second update rebinds the rows first bound to 1002, so the event must reach the data a
    // row shows now, not its first binding.
    fragment.recommend.updateData(Collections.singletonList(lena), "cursor-3");
    layOut(recommendations);

    // Lena is followed, as the follow button's request reports it
    User followed = new User();
    followed.mId = "1003";
    followed.mIsFollowed = true;
    // A UserError event carries the followed user; the row bound to 1003 must copy its followed
    // flag into that user's works.
    EventBus.getDefault().post(new UserError(followed, ""));

    assertTrue(lena.mRepresentativeWorks.get(0).mUser.mIsFollowed);
  }

  @Test
  public void removingOneOfTwoFollowersKeepsTheOtherListedWithoutTheRecommendations() {
    FollowersListFragment fragment = shown(new FollowersListFragment());
    RecyclerView list = fragment.getRecyclerView();
    layOut(list);

    // the first follower's remove succeeded at the server
    RemoveFollowerPresenter remove = null;
    // Keeps the last RemoveFollowerPresenter found among the first row's child presenters.
    for (Object child : ((PresenterViewHolder<?>) list.getChildViewHolder(list.getChildAt(0))).presenter.getChildren()) {
      remove = child instanceof RemoveFollowerPresenter ? (RemoveFollowerPresenter) child : remove;
    }
    remove.removeFromList();
    shadowOf(Looper.getMainLooper()).idle();

    // Dropping the row leaves one follower, so the list is not empty and no recommendations show.
    assertEquals(1, fragment.getAdapter().getItemCount());
    View recommendations = fragment.recommend.friendsEmptyView;
    // The recommendation view may never have been created, so null counts as not shown.
    assertTrue(recommendations == null || !recommendations.isShown());
  }
}
