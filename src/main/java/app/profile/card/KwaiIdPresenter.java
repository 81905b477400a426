/*
 * Shows the user's id in a pill in the profile header. On each non-null user change the text is
 * the watermark_user_info string formatted with the user id, and the background is a left-to-right
 * gradient between two fixed colors. A null user leaves the previous text in place, and clearViews
 * removes both text and background.
 */
package app.profile.card;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.profile.R;

import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

public class KwaiIdPresenter extends UserInfoPresenter {

    public TextView kwaiIdView;

    @Override
    public void findViews() {
        super.findViews();
        kwaiIdView = (TextView) findView(R.id.tv_kwai_id);
    }

    @Override
    public void clearViews() {
        super.clearViews();
        kwaiIdView.setBackground(null);
        kwaiIdView.setText("");
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
        if (user == null) {
            return;
        }
        kwaiIdView.setText(ResourceUtils.getFormattedString(R.string.watermark_user_info, user.getUserId()));
        kwaiIdView.setBackground(DrawableFactory.createGradientDrawable(new int[]{
                ResourceUtils.getColorValue(R.color.color_ffb700),
                ResourceUtils.getColorValue(R.color.color_ff00a4)},
                50,
                GradientDrawable.Orientation.LEFT_RIGHT)
        );
    }
}
