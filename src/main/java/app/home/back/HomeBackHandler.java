/*
 * Routes back presses to tab switches. When the inner page of the main fragment is the follow
 * page, it switches to the "hot" tab. On any other main-fragment tab it does not consume the
 * press. When the current page is anything other than the main fragment, it returns to the "home"
 * tab.
 */
package app.home.back;

import com.dalrario.kwik.homepage.HomeActivity;

import app.activity.BackPressCallback;
import app.feed.home2.HomeMainFragment;
import app.follow.feed.FollowHomeFragment2;

public final class HomeBackHandler implements BackPressCallback{
    public HomeActivity activity;

    public HomeBackHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        if (activity.getCurrentPage() instanceof HomeMainFragment) {
            HomeMainFragment tabFragment = (HomeMainFragment) activity.getCurrentPage();
            if (tabFragment.getCurrentFragment() instanceof FollowHomeFragment2) {
                tabFragment.selectTab("hot");
                return true;
            }
            return false;
        }

        activity.selectTab("home");
        return true;
    }
}
