/*
 * Profile screen for the signed-in user. Its two child tabs, a post feed and a like feed, share
 * person_center_container. The presenter is created in onViewCreated and destroyed in
 * onDestroyView, and the EventBus registration has the same span. restoreTabState and
 * switchFragment choose the visible child and keep currentFragment and currentTag in step. The tag
 * is saved with the instance state, so after recreation the same tab comes back. onResume and
 * setUserVisibleHint both flush a pending count in ObjectCache slot 0 as a FileHolder event and
 * reload the profile if it is unloaded. Each tab selection logs a profile_tab_post or
 * profile_tab_like event.
 */
package f.j.d.Z.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.activity.statusbar.StatusBarHelper;
import app.data.model.FileHolder;
import app.data.model.Level;
import app.feed.report.EventParams2;
import app.guest.profile.GuestProfileTabPresenter;
import app.feed.home.HomeFeedFragment;
import app.feed.profile.ProfileFeedFragment;
import app.profile.edit2.ProfilePresenter;
import app.event.stats.ProfileStats;
import netinfo.NetworkUtils2;
import app.util.ObjectCache;
import app.util.ViewUtils;
import app.wire.message.RootMessage;
import app.proto.client.log.stat.event.message.ClickUserInfo;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileFragment extends GuestProfileTabPresenter implements ProfileTabListener {
    public ProfilePresenter presenter;
    /**
     * The child now shown; null until the first tab selection. getPanel reads it to report the tab
     * type.
     */
    public Fragment currentFragment;
    public ProfileFeedFragment postFragment;
    public HomeFeedFragment likeFragment;
    /**
     * Simple class name of currentFragment. It is the child's fragment-manager tag and the value
     * saved under "fragment_tag".
     */
    public String currentTag;

    public static GuestProfileTabPresenter newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public RootMessage getOverlay() {
        // Type 1 with the current user's id.
        ClickUserInfo message = new ClickUserInfo();
        message.userId = Me.getInstance().getUserId();
        message.type = 1;
        RootMessage rootMessage = new RootMessage();
        rootMessage.userInfo = message;
        return rootMessage;
    }

    @Override
    public EventParams2 getPanel() {
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        // Reports "like" only when the like feed is shown; with no tab chosen yet (null) it
        // reports "post".
        builder.put("tab_type", currentFragment != null && currentFragment instanceof HomeFeedFragment ? "like" : "post");
        return  builder.getParams();
    }

    @Override
    public int getUiFlags() {
        return 1;
    }

    @Override
    public int getWindowFlags() {
        return 4;
    }

    @Override
    public String getTitleText() {
        return "ks://my/profile";
    }

    public final void hideLoginContainer() {
        // Requires a created view, since getView() is null before onCreateView and after
        // onDestroyView.
        View loginContainer = getView().findViewById(R.id.login_view_container);
        StatusBarHelper.applyTransparentStatusBar(getActivity(), new View[]{loginContainer});
        StatusBarHelper.setStatusBarDarkMode(getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated runs before onActivityCreated, so the presenter built there exists by now.
        presenter.bind(null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restoreTabState. A null tag, which means no tab was ever switched, makes it
        // fall back to the post tab.
        outState.putString("fragment_tag", this.currentTag);
    }

    /**
     * Position 0 shows posts and 1 shows likes; any other value only reaches presenter.selectTab.
     * On the first call, for example setPosition(1), restoreTabState(null) first shows posts and
     * logs profile_tab_post, then showLikeTab switches and logs profile_tab_like.
     */
    @Override
    public void setPosition(int position) {
        if (this.currentFragment == null) {
            restoreTabState(null);
        }

        if (presenter != null) {
            presenter.selectTab(position);
        }

        if (position == 0) {
            showPostTab();
        } else if (position == 1) {
            showLikeTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Slot 0 holds a count that defaults to 0 when absent. Any positive count posts a single
        // FileHolder, and the slot is then cleared, so the same count is not flushed twice.
        if (ObjectCache.get(0, Integer.valueOf(0)).intValue() > 0) {
            EventBus.getDefault().post(new FileHolder());
        }

        ObjectCache.remove(0);

        // Reload the profile if it has not been loaded yet
        if (this.presenter != null && !this.presenter.isProfileLoaded() && Me.getInstance().isLoggedIn() && NetworkUtils2.isConnected()) {
            this.presenter.refreshProfile();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps EventBus from throwing on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The presenter is made once per view.
        if (presenter == null) {
            presenter = new ProfilePresenter(this);
            presenter.create(getView());
        }

        // These calls come after the presenter is built, so restoreTabState can pass the selected
        // tab to it.
        hideLoginContainer();
        restoreTabState(savedInstanceState);
    }

    /**
     * Shows the tab saved under "fragment_tag", or the post tab when nothing was saved.
     */
    public final void restoreTabState(Bundle savedInstanceState) {
        if (savedInstanceState == null || TextUtils.isEmpty(savedInstanceState.getString("fragment_tag"))) {
            postFragment = ProfileFeedFragment.newInstance();
            likeFragment = HomeFeedFragment.newInstance();
            // On first use currentFragment is null; switchFragment then only adds the post feed
            // without hiding anything.
            switchFragment(currentFragment, postFragment);
            ProfileStats.logProfileEvent("profile_tab_post");
        } else {
            currentTag = savedInstanceState.getString("fragment_tag");
            // Children the fragment manager restored keep the simple class name switchFragment
            // gave them as a tag, so they are reused. A missing one is made fresh and added later
            // by switchFragment.
            Fragment fModePost = getChildFragmentManager().findFragmentByTag(ProfileFeedFragment.class.getSimpleName());
            Fragment fModeLike = getChildFragmentManager().findFragmentByTag(HomeFeedFragment.class.getSimpleName());
            if (fModePost != null && (fModePost instanceof ProfileFeedFragment)) {
                postFragment = (ProfileFeedFragment) fModePost;
            } else {
                postFragment = ProfileFeedFragment.newInstance();
            }

            if (fModeLike != null && (fModeLike instanceof HomeFeedFragment)) {
                likeFragment = (HomeFeedFragment) fModeLike;
            } else {
                likeFragment = HomeFeedFragment.newInstance();
            }

            // A tag that matches neither class leaves currentFragment as it was (null on a fresh
            // instance), and then the transaction below is skipped.
            if (currentTag.equals(ProfileFeedFragment.class.getSimpleName())) {
                if (presenter != null) {
                    presenter.selectTab(0);
                }

                hide();
                currentFragment = postFragment;
                setState(1);
                ProfileStats.logProfileEvent("profile_tab_post");
            } else if (currentTag.equals(HomeFeedFragment.class.getSimpleName())) {
                if (presenter != null) {
                    presenter.selectTab(1);
                }

                hide();
                currentFragment = likeFragment;
                setState(1);
                ProfileStats.logProfileEvent("profile_tab_like");
            }

            if (currentFragment != null) {
                // Every restored, non-null child is hidden and then only currentFragment is shown,
                // so exactly one tab is visible. commitAllowingStateLoss does not throw after
                // state is saved, but the change may be lost then.
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null  && fragments.size() > 0) {
                    for (Fragment subFragment : fragments) {
                        if (subFragment != null) {
                            fragmentTransaction.hide(subFragment);
                        }
                    }
                }

                fragmentTransaction.show(currentFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Level event) {
        // Other levels are ignored.
        if (event.level == 1) {
            hideLoginContainer();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, it posts the pending FileHolder event and reloads the
        // profile on the same conditions as onResume.
        if (isVisibleToUser) {
            if (ObjectCache.get(0, Integer.valueOf(0)).intValue() > 0) {
                EventBus.getDefault().post(new FileHolder());
            }

            ObjectCache.remove(0);

            if (this.presenter != null && !this.presenter.isProfileLoaded() && Me.getInstance().isLoggedIn() && NetworkUtils2.isConnected()) {
                this.presenter.refreshProfile();
            }

        }
    }

    @Override
    public void showLikeTab() {
        // The like event is logged even when likes were already shown; switchFragment then changes
        // nothing.
        hide();
        switchFragment(this.currentFragment, this.likeFragment);
        setState(1);
        ProfileStats.logProfileEvent("profile_tab_like");
    }

    @Override
    public void showPostTab() {
        hide();
        switchFragment(this.currentFragment, this.postFragment);
        setState(1);
        ProfileStats.logProfileEvent("profile_tab_post");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        // A destroyed presenter binds no more, so the next view gets a new one.
        presenter = null;
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    public final void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Switching to the fragment already shown does nothing and leaves currentTag unchanged.
        if (fromFragment != toFragment) {
            currentFragment = toFragment;
            currentTag = currentFragment.getClass().getSimpleName();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // When isAdded() is false, the target is added to person_center_container under currentTag.
            if (toFragment.isAdded()) {
                transaction.hide(fromFragment);
                transaction.show(toFragment);
                transaction.commitAllowingStateLoss();
            } else {
                if (fromFragment != null && fromFragment.isAdded()) {
                    transaction.hide(fromFragment);
                }

                // The tag is the simple class name that restoreTabState uses for lookup after
                // recreation.
                transaction.add(R.id.person_center_container, toFragment, currentTag);
                transaction.commitAllowingStateLoss();
            }

        }
    }
}
