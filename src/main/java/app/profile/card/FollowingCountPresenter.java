/*
 * Shows a user's following count in the profile header and opens the following list on tap.
 * findViews grabs the count and label views, and bindItem colors them and binds the root click to
 * openFollowingList. onUserChanged writes the count from user.getLevel(), clamped at 0.
 * openFollowingList opens the follow screen with type 1 for the stored user. clearViews empties
 * only the number.
 */
package app.profile.card;

import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;
import com.dalrario.kwik.module.impl.follow.FollowModuleBridge;
import com.dalrario.kwik.profile.R;

import app.event.stats.ProfileStats;
import app.proxy.ProxyRegistry;
import app.ui.color.ColorStateUtils;
import app.util.click.ClickBinder;

public class FollowingCountPresenter extends UserInfoPresenter {

    public TextView followingCountView;
    public TextView followingNameView;

    @Override
    public void findViews() {
        super.findViews();
        followingCountView = (TextView) findView(R.id.tv_follow_count);
        followingNameView = (TextView) findView(R.id.tv_follow_count_name);
    }

    @Override
    public void clearViews() {
        super.clearViews();
        followingCountView.setText("");
    }

    public final void openFollowingList() {
        if (user == null) {
            return;
        }
        // The same access rule as the fans list, written as an early return. For another user with
        // isHidden true and getRelation() 2 nothing opens; the own profile always opens.
        if (!Me.getInstance().getUserId().equals(user.getUserId())
                && user.isHidden()
                && user.getRelation() != 0) {
            return;
        }
        FollowIntentParams params = new FollowIntentParams();
        // Type 1 selects the following list, while the fans presenter uses 2.
        params.followType = 1;
        params.source = user.getUserId();
        getContext().startActivity(ProxyRegistry.get(FollowModuleBridge.class).buildFollowIntent(params));
        ProfileStats.logProfileLink(user.getUserId());
    }

    @Override
    public void bindItem(Object item, Object data) {
        super.bindItem(item, data);
        followingCountView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_72));
        followingNameView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_38));
        ClickBinder.bind(getView(), v -> openFollowingList());
    }

    public final void showFollowingCount(QUser user) {
        if (user == null) {
            return;
        }
        int followingCount = user.getLevel();
        // Negative values are shown as 0, so -3 appears as "0".
        followingCountView.setText(String.valueOf(followingCount >= 0 ? followingCount : 0));
        followingNameView.setText(R.string.following);
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
        showFollowingCount(user);
    }
}
