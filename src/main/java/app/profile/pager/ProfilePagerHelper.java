/*
 * Applies one action to the first two fragments of a profile ViewPager. Every method fetches pages
 * 0 and 1 through getPage, which returns null when the adapter is missing or too short, and skips
 * the null pages. refreshPages clears each page with resetPage before asking it to refresh.
 */
package app.profile.pager;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.entity.QUser;

import app.profile.guest.ProfileFeedFragment;
import app.profile.empty.ProfileEmptyState;
import app.profile.empty.ProfileNoPostsState;
import app.fragment.tab.pager.adapter.PagerFragmentAdapter;
import app.page.BaseRecyclerFragment;

/**
 * 操作Pager Page的Helper类
 */
public final class ProfilePagerHelper {

  /**
   * Returns 1 only for a non-null user with ordinal below 1, a positive position and more than one
   * page. For example, ordinal 0, position 3 and two pages gives 1, while a null user gives 0.
   */
  public static int needsHint(QUser user, ViewPager pager) {
    return user == null ? 0 :
        (user.getOrdinal() < 1 && user.getPosition() > 0 && pager.getAdapter().getCount() > 1 ? 1 : 0);
  }

  public static void refreshPages(ViewPager pager) {
    BaseRecyclerFragment page0 = getPage(pager, 0);
    if (page0 != null) {
      resetPage(page0);
      page0.refresh();
    }
    BaseRecyclerFragment page1 = getPage(pager, 1);
    if (page1 != null) {
      resetPage(page1);
      page1.refresh();
    }
  }

  public static void resumePages(ViewPager pager) {
    BaseRecyclerFragment page0 = getPage(pager, 0);
    if (page0 != null) {
      page0.loadData();
    }
    BaseRecyclerFragment page1 = getPage(pager, 1);
    if (page1 != null) {
      page1.loadData();
    }
  }

  public static void clearPages(ViewPager pager) {
    BaseRecyclerFragment page0 = getPage(pager, 0);
    if (page0 != null) {
      resetPage(page0);
    }
    BaseRecyclerFragment page1 = getPage(pager, 1);
    if (page1 != null) {
      resetPage(page1);
    }
  }

  public static void bindUser(QUser user, ViewPager pager) {
    BaseRecyclerFragment page0 = getPage(pager, 0);
    if (page0 != null) {
      if (page0 instanceof ProfileFeedFragment) {
        ((ProfileFeedFragment) page0).setUser(user);
      }
    }
    BaseRecyclerFragment page1 = getPage(pager, 1);
    if (page1 != null) {
      if (page1 instanceof ProfileFeedFragment) {
        ((ProfileFeedFragment) page1).setUser(user);
      }
    }
  }

  public static void resetPage(BaseRecyclerFragment page) {
    // Clears the presenter before the adapter items, then notifies the adapter so the list redraws
    // empty.
    page.getPresenter().clear();
    page.getAdapter().clearItems();
    page.getAdapter().notifyDataSetChanged();
  }

  public static void refreshPrivacy(QUser user, ViewPager pager) {
    BaseRecyclerFragment page0 = getPage(pager, 0);
    if (page0 != null) {
      // Page 0 must use a ProfileNoPostsState and page 1 a ProfileEmptyState as state view, or the
      // cast fails. Both are marked private when the user is hidden and the relation is not 0.
      ProfileNoPostsState state = (ProfileNoPostsState) page0.getStateView();
      state.setPrivate(user.isHidden() && user.getRelation() != 0);
      state.bindContent();
    }
    BaseRecyclerFragment page1 = getPage(pager, 1);
    if (page1 != null) {
      ProfileEmptyState state = (ProfileEmptyState) page1.getStateView();
      state.setPrivate(user.isHidden() && user.getRelation() != 0);
      state.bindContent();
    }
  }

  public static BaseRecyclerFragment getPage(ViewPager pager, int index) {
    if (pager.getAdapter() == null) {
      return null;
    }

    if (pager.getAdapter().getCount() > index) {
      // The adapter must be a PagerFragmentAdapter and the fragment a BaseRecyclerFragment for
      // these casts to succeed.
      return (BaseRecyclerFragment) ((PagerFragmentAdapter) pager.getAdapter()).getFragmentAt(index);
    } else {
      return null;
    }
  }
}
