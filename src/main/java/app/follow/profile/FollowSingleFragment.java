/*
 * Hosts a single user list, either following or fans, under a SearchActionBar. The choice comes
 * from the FollowIntentParams stored under "extra_follow_params" by newInstance. onViewCreated
 * puts the list in as a child fragment and titles the bar from it. It also makes the list a search
 * listener and attaches a RightViewVisibilityListener so the bar's right view appears only once
 * loaded data is not empty. getOverlay builds its page message once and caches it.
 */
package app.follow.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.follow.widget.SearchActionBar;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import app.follow.user.BaseUserListFragment;
import app.follow.user.FansListFragment;
import app.follow.user.FollowingListFragment;
import app.sheet.ListeningBaseFragment;
import app.util.ViewUtils;
import app.wire.message.ParamsMessage;
import app.wire.message.RootMessage;

public class FollowSingleFragment extends ListeningBaseFragment {

    public SearchActionBar searchBar;
    public RootMessage pageParams;

    @Override
    public RootMessage getOverlay() {
        if (pageParams == null) {
            // Built lazily because the arguments bundle is only needed the first time the overlay
            // is asked for.
            pageParams = buildParams();
        }
        return pageParams;
    }

    public final RootMessage buildParams() {
        // This reads `source` without a null check, so the arguments must hold a
        // FollowIntentParams before getOverlay is called.
        FollowIntentParams followParams = getArguments().getParcelable("extra_follow_params");
        ParamsMessage params = new ParamsMessage();
        params.source = followParams.source;
        RootMessage root = new RootMessage();
        root.params = params;
        return root;
    }

    public final BaseUserListFragment createContentFragment() {
        FollowIntentParams params = getArguments().getParcelable("extra_follow_params");
        BaseUserListFragment fragment;
        // Missing params count the same as followType 1 and show the following list. Any other
        // type shows fans.
        if (params == null || params.followType == 1) {
            // The child gets the same arguments bundle, so it sees the same FollowIntentParams.
            fragment = FollowingListFragment.newInstance(getArguments());
        } else {
            fragment = FansListFragment.newInstance(getArguments());
        }
        return fragment;
    }


    public static FollowSingleFragment newInstance(FollowIntentParams params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_follow_params", params);
        FollowSingleFragment fragment = new FollowSingleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return ViewUtils.inflate(paramViewGroup, R.layout.fragment_follow_single);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        BaseUserListFragment fragment = createContentFragment();
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.follow_container, fragment);
        transaction.commit();

        searchBar = view.findViewById(R.id.title_root);
        // The title and search listener are taken from the new child directly, without waiting for
        // the transaction to run.
        searchBar.setTitle(fragment.getTitleText2());
        searchBar.addListener(fragment);
        // INVISIBLE rather than GONE keeps the bar's layout stable until the first load decides
        // visibility.
        searchBar.getRightView().setVisibility(View.INVISIBLE);

        fragment.setListener(new RightViewVisibilityListener(this, fragment));
    }


    @Override
    public int getPageId() {
        return 86;
    }

    @Override
    public String getPageUrl() {
        return "ks://profile/follower";
    }

}
