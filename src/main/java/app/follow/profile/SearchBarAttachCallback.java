/*
 * Connects the pager's child fragments to the search bar of the owning FollowTabFragment. Each
 * created child that implements SearchActionBar.SearchListener is added as a listener.
 * owner.searchBar must already be set by setupViews when such a child is created, or this throws a
 * NullPointerException.
 */
package app.follow.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.follow.widget.SearchActionBar;

public class SearchBarAttachCallback extends FragmentManager.FragmentLifecycleCallbacks {

    public final FollowTabFragment owner;

    public SearchBarAttachCallback(FollowTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        if (f instanceof SearchActionBar.SearchListener) {
            owner.searchBar.addListener((SearchActionBar.SearchListener) f);
        }
    }
}
