/*
 * Shows a user's fans count in the profile header and opens the fans list on tap. findViews grabs
 * the count and label views, and bindItem sets their colors and binds the click to openFansList.
 * onUserChanged writes the count from user.getRanking(), with negatives shown as 0. openFansList
 * opens the follow screen with type 2 for the current user field; clearViews empties only the
 * number.
 */
package app.profile.card;

import android.text.TextUtils;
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

public class FansCountPresenter extends UserInfoPresenter {

    public TextView fansCountView;
    public TextView fansNameView;

    @Override
    public void findViews() {
        super.findViews();
        fansCountView = (TextView) findView(R.id.tv_fan_count);
        fansNameView = (TextView) findView(R.id.tv_fan_count_name);
    }

    @Override
    public void clearViews() {
        super.clearViews();
        fansCountView.setText("");
    }

    public final void openFansList() {
        // Uses the user stored by setUser; before any user is set the tap does nothing. Another
        // user's list with isHidden true and getRelation() 1 stays closed, while getRelation() 0
        // opens it.
        if (user == null) {
            return;
        }
        // Other users' hidden lists only open when a relation exists.
        if (TextUtils.equals(Me.getInstance().getUserId(), user.getUserId())
                || !user.isHidden()
                || user.getRelation() == 0) {
            FollowIntentParams params = new FollowIntentParams();
            // Type 2 selects the fans list; FollowingCountPresenter sends type 1 for the same
            // screen.
            params.followType = 2;
            params.source = user.getUserId();
            getContext().startActivity(ProxyRegistry.get(FollowModuleBridge.class).buildFollowIntent(params));
            ProfileStats.logProfileMenu(user.getUserId());
        }
    }

    @Override
    public void bindItem(Object item, Object data) {
        super.bindItem(item, data);
        fansCountView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_72));
        fansNameView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_38));
        // The whole root view is the click target, not just the number.
        ClickBinder.bind(getView(), v -> openFansList());
    }

    public final void showFansCount(QUser user) {
        if (user == null) {
            return;
        }
        int fansCount = user.getRanking();
        // A negative value such as -1 is shown as "0"; 250 is shown as "250".
        fansCountView.setText(String.valueOf(fansCount >= 0 ? fansCount : 0));
        fansNameView.setText(R.string.fans);
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
        showFansCount(user);
    }
}
