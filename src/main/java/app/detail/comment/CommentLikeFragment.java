/*
 * Builds the two-page pager inside the comment sheet. It has a comment tab backed by
 * CommentTabFragment and a like tab backed by LikeListFragment, and both get this fragment's own
 * arguments. After the base setup, onViewCreated styles the tab strip, attaches a
 * TabPageChangeListener, and builds a presenter from three holders that is bound to the feed
 * argument. onDestroyView destroys that presenter. The static accessors and setNestedScrollingOf
 * let TabPageChangeListener reach the pager and switch nested scrolling on a page's whole view
 * tree.
 */
package app.detail.comment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.NestedScrollingChild;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.detail.R;

import app.fragment.tab.pager.BaseFeedPresenter;
import app.fragment.tab.pager.adapter.TabInfo;
import comment.list.CommentArrowHolder;
import comment.list.CommentCountHolder;
import comment.list.CommentDialogHolder;
import app.detail.fragment.holder.FragmentHolder;
import app.presenter.BasePresenter;
import app.common.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentLikeFragment extends BaseFeedPresenter {
  /**
   * Both tabs are built once and cached, so later createTabs calls return the same TabInfo
   * objects, comment first and like second.
   */
  public TabInfo commentTab;
  public TabInfo likeTab;
  /**
   * Set only in onViewCreated; onDestroyView calls destroy on it, so it relies on onViewCreated
   * having run for this view.
   */
  public BasePresenter tabPresenter;

  /**
   * Each of the four getters returns the same viewPager field; TabPageChangeListener uses them
   * instead of reading the field.
   */
  public static ViewPager getPagerForPageChange(CommentLikeFragment fragment) {
    return fragment.viewPager;
  }
  public static ViewPager getPagerForInit(CommentLikeFragment fragment) {
    return fragment.viewPager;
  }
  public static ViewPager getPagerForDisplay(CommentLikeFragment fragment) {
    return fragment.viewPager;
  }
  public static ViewPager getPagerForLayout(CommentLikeFragment fragment) {
    return fragment.viewPager;
  }

  public static CommentLikeFragment newInstance(Bundle args) {
    CommentLikeFragment fragment = new CommentLikeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_comment_like;
  }

  @Override
  public List<TabInfo> createTabs() {
    List<TabInfo> tabs = new ArrayList<>();
    String commentTitle;
    String likeTitle;
    if (this.commentTab == null) {
      // The titles are the strings CommentDialogFragment.newInstance formatted into the arguments.
      commentTitle = this.getArguments().getString("comment_title");
      this.commentTab = new TabInfo(new PagerSlidingTabStrip.Tab(commentTitle, commentTitle), CommentTabFragment.class, getArguments());
    }
    if (this.likeTab == null) {
      likeTitle = this.getArguments().getString("like_title");
      this.likeTab = new TabInfo(new PagerSlidingTabStrip.Tab(likeTitle, likeTitle), LikeListFragment.class, getArguments());
    }
    tabs.add(this.commentTab);
    tabs.add(this.likeTab);
    return tabs;
  }

  public final void addPageChangeListener() {
    viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
  }

  public final void configureTabStrip() {
    // Tabs keep a fixed size and are centred in the strip.
    this.tabStrip.setCanScaleTab(false);
    this.tabStrip.setIndicatorColor(ResourceUtils.getColorValue(R.color.color_ff6600));
    this.tabStrip.setGravity(Gravity.CENTER);
    this.tabStrip.setMode(0);
    this.tabStrip.setTabViewTextSize(14);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.tabPresenter.destroy();
  }

  public static void setNestedScrollingOf(CommentLikeFragment fragment, View view, boolean enable) {
    fragment.setNestedScrollingRecursive(view, enable);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The calls after this one use tabStrip and viewPager, so they run after the base setup.
    super.onViewCreated(view, savedInstanceState);
    this.configureTabStrip();
    this.addPageChangeListener();
    FragmentHolder holder = new FragmentHolder(this);
    this.tabPresenter = new BasePresenter();
    // Holders are registered under view ids, and only then are create(view) and bind(feed, holder)
    // called on the presenter.
    this.tabPresenter.add(0, new CommentDialogHolder());
    this.tabPresenter.add(R.id.iv_comment_arrow, new CommentArrowHolder());
    this.tabPresenter.add(R.id.tabs, new CommentCountHolder());
    this.tabPresenter.create(view);
    this.tabPresenter.bind(this.getArguments().getParcelable("key_feed"), holder);
  }


  /**
   * Depth-first walk: the flag is set on the view itself if it is a NestedScrollingChild, and then
   * on every descendant if it is a ViewGroup. A view that is both, such as a RecyclerView, gets
   * the flag and also has its children visited.
   */
  public final void setNestedScrollingRecursive(View view, boolean enable) {
    if (view instanceof NestedScrollingChild) {
      ((NestedScrollingChild) view).setNestedScrollingEnabled(enable);
    }

    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int childCount = group.getChildCount();

      for (int i = 0; i < childCount; i++) {
        this.setNestedScrollingRecursive(group.getChildAt(i), enable);
      }
    }
  }
}
