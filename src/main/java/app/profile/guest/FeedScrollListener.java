/*
 * Scroll listener that ProfileFeedFragment attaches to its list; it keeps the fragment reference
 * but passes scroll state straight to the base class.
 */
package app.profile.guest;

import androidx.recyclerview.widget.RecyclerView;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
  public final ProfileFeedFragment fragment;

  public FeedScrollListener(ProfileFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }
}
