/*
 * Couples the profile's swipe-to-refresh layout to its app bar. Pull-to-refresh is enabled only
 * while the bar's offset is zero or above, and the spinner is stopped whenever data is bound or
 * the user changes. UserProfileErrorHandler also calls setRefreshing through GuestProfilePresenter
 * to stop the spinner when a load fails.
 */
package app.profile.guest.presenter;

import com.google.android.material.appbar.AppBarLayout;
import com.dalrario.kwik.app.fragment.recycler.widget.CustomSwipeRefreshLayout;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.profile.R;

import app.profile.card.UserInfoPresenter;

public class AppBarPresenter extends UserInfoPresenter {

    public AppBarLayout appBar;
    public CustomSwipeRefreshLayout refreshLayout;

    @Override
    public void onBind() {
        super.onBind();
        appBar = (AppBarLayout) findViewById(R.id.app_bar_layout);

        // The bound view is itself the refresh layout.
        refreshLayout = (CustomSwipeRefreshLayout) getView();
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        refreshLayout.setRefreshing(false);
        appBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset turns negative as the bar collapses; for example, -40 when scrolled
                // 40px up. That disables refresh, so a pull cannot start while the header is
                // partly collapsed.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
