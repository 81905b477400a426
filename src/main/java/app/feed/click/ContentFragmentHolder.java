/*
 * Holds one fragment, given at construction and public for reassignment, and hands it to the
 * PageInfoCollector base as the current fragment.
 */
package app.feed.click;

import androidx.fragment.app.Fragment;

import app.activity.pagestats.PageInfoCollector;
import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;

public class ContentFragmentHolder extends PageInfoCollector {
  public ListeningBaseFragment fragment;

  public ContentFragmentHolder(BaseActivity activity, ListeningBaseFragment fragment) {
    super(activity);
    this.fragment = fragment;
  }

  /**
   * Returns the stored field rather than looking the fragment up, so it reflects whatever fragment
   * was last assigned.
   */
  @Override public Fragment getCurrentFragment() {
    return fragment;
  }
}
