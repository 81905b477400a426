/*
 * Shows a user's post count in the profile header. findViews grabs the number and label, and
 * bindItem sets their colors but no click action. onUserChanged writes user.getOrdinal(), with
 * negatives shown as 0, and the posts label. clearViews empties only the number, and a null user
 * leaves both views unchanged.
 */
package app.profile.card;

import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.profile.R;

import app.ui.color.ColorStateUtils;

public class PostCountPresenter extends UserInfoPresenter {

    public TextView postCountView;
    public TextView postNameView;

    @Override
    public void findViews() {
        super.findViews();
        postCountView = (TextView) findView(R.id.tv_post_count);
        postNameView = (TextView) findView(R.id.tv_post_count_name);
    }

    @Override
    public void clearViews() {
        super.clearViews();
        postCountView.setText("");
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
        showPostCount(user);
    }

    @Override
    public void bindItem(Object item, Object data) {
        super.bindItem(item, data);
        postCountView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_72));
        postNameView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_38));
    }

    public final void showPostCount(QUser user) {
        if (user == null) {
            return;
        }
        int postCount = user.getOrdinal();
        // Clamps negatives, so -1 becomes "0" while 12 stays "12".
        postCountView.setText(String.valueOf(postCount >= 0 ? postCount : 0));
        postNameView.setText(R.string.posts);
    }
}
