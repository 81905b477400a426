/*
 * Opens and closes the owner's searchActive window around a tab selection. A page change reported
 * between the two callbacks is therefore logged as a tab-initiated selection.
 */
package app.follow.profile;

import app.tab.PagerTabItem;

public class TabStateListener implements PagerTabItem.OnTabSelectListener {

    public final FollowTabFragment owner;

    public TabStateListener(FollowTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabPreSelect() {
        owner.searchActive = true;
    }

    @Override
    public void onTabPostSelect() {
        owner.searchActive = false;
    }
}
