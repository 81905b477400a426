/*
 * Assembles the profile screen from child presenters: the logged-in content, a not-logged-in view,
 * the title bar, the header and the tabs. The header and tabs presenters are kept in fields. That
 * lets callers check whether the profile has loaded, trigger a reload, or set which tab is bold.
 */
package app.profile.edit2;

import com.dalrario.kwik.profile.R;

import app.feature.config.FeatureFlags;
import app.presenter.BasePresenter;
import f.j.d.Z.profile.ProfileTabListener;
import app.profile.card.download.DownloadSectionPresenter;
import app.profile.card.login.LoggedInVisibilityPresenter;
import app.profile.card.login.NotLoginPresenter;

public class ProfilePresenter extends BasePresenter {

    public ProfileHeaderPresenter headerPresenter;
    public ProfileTabsPresenter tabsPresenter;

    public ProfilePresenter(ProfileTabListener callback) {
        headerPresenter = new ProfileHeaderPresenter();
        tabsPresenter = new ProfileTabsPresenter(callback);

        addPresenter(R.id.login_view, new LoginViewPresenter());

        // The flag is read once, at construction. When it is on, the download section and divider
        // are added; when off, the plain not-login view is used.
        if (FeatureFlags.isDownloadEntryEnabled()) {
            addPresenter(R.id.not_login_view_with_download, new DownloadSectionPresenter());
            addPresenter(R.id.view_profile_divider, new LoggedInVisibilityPresenter());
        } else {
            addPresenter(R.id.not_login_view, new NotLoginPresenter());
        }

        // Assemble Title bar.
        addPresenter(0, new TitleBarPresenter());

        // Assemble profile header.
        addPresenter(R.id.layout_profile_header, headerPresenter);
        addPresenter(R.id.tabs_ll, tabsPresenter);
    }

    /**
     * True only after at least one successful profile fetch.
     */
    public boolean isProfileLoaded() {
        return headerPresenter.isLoaded();
    }

    public void refreshProfile() {
        // Returns without a new request if one is already in flight.
        headerPresenter.loadProfile();
    }

    public void selectTab(int position) {
        // Changes only the tab fonts; it does not notify the ProfileTabListener.
        tabsPresenter.selectTab(position);
    }
}
