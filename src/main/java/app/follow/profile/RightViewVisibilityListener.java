/*
 * After each list load, shows the search bar's right view when the list fragment's DataSource has
 * items and hides it with INVISIBLE when the source is empty. The hidden view still takes space,
 * so the bar's layout does not shift.
 */
package app.follow.profile;

import android.view.View;

import app.follow.user.BaseUserListFragment;
import app.listing.core.ListLoadCallback;
import app.core.data.source.DataSource;

public class RightViewVisibilityListener extends ListLoadCallback {
    public final FollowSingleFragment owner;

    public final BaseUserListFragment rightListFragment;

    public RightViewVisibilityListener(FollowSingleFragment owner, BaseUserListFragment rightListFragment) {
        this.owner = owner;
        this.rightListFragment = rightListFragment;
    }

    @Override
    public void onLoaded(boolean loadMore, boolean isLast) {
        super.onLoaded(loadMore, isLast);
        DataSource presenter = rightListFragment.getPresenter();
        // With no presenter yet, the visibility set in FollowSingleFragment.onViewCreated stays as
        // it is.
        if (presenter != null) {
            int visbility = presenter.isEmpty() == false ? View.VISIBLE : View.INVISIBLE;
            owner.searchBar.getRightView().setVisibility(visbility);
        }
    }
}
