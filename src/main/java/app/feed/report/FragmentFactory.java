package app.feed.report;

import androidx.fragment.app.Fragment;

/**
 * A pager adapter that can hand out the fragment at a position and the current one.
 */
public interface FragmentFactory {

    Fragment getFragmentAt(int position);

    Fragment getFragment();
}
