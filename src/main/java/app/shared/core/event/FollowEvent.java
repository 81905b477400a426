package app.shared.core.event;

import com.dalrario.kwik.model.User;

/** Posted when a user is followed or unfollowed; the user's mIsFollowed holds the new state. */
public class FollowEvent {
    public final User user;

    public FollowEvent(User user) {
        this.user = user;
    }
}
