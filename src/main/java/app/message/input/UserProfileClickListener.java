/*
 * Click handler for the user captured at construction. Only the user's mId is copied into a new
 * UserProfile2, which is converted to a QUser and passed to the host's openProfile.
 */
package app.message.input;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.User;

import app.entity.UserProfile2;

public class UserProfileClickListener implements View.OnClickListener {
    public final User user;
    public final MessageDetailPresenter host;

    public UserProfileClickListener(MessageDetailPresenter host, User user) {
        this.host = host;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserProfile2 info = new UserProfile2(user.mId);
        QUser qUser = QUser.fromUserInfo(info);
        host.openProfile(qUser);
    }
}
