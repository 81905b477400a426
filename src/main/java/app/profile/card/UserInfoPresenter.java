/*
 * Base class for profile-header presenters that share one user and profile pair. setUser stores
 * the pair and passes it down through the child presenters. UserInfoPresenter children get both
 * values and repeat the step for their own children; PostPresenter children get only the user. The
 * presenter's own onUserChanged runs only after all its children have been updated. resetAll
 * clears views the same way, deepest children first and the caller last.
 */
package app.profile.card;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;

import app.presenter.BasePresenter;
import app.profile.guest.presenter.PostPresenter;

public abstract class UserInfoPresenter extends BasePresenter<Object, Object> {

    /**
     * Kept after setUser so later handlers, such as tap actions in subclasses, can read the
     * current user.
     */
    public QUser user;
    public UserProfile profile;

    public final void updateChildren() {
        for (BasePresenter presenter : getChildren()) {
            if (presenter instanceof UserInfoPresenter) {
                ((UserInfoPresenter) presenter).setUser(user, profile);
            } else if (presenter instanceof PostPresenter) {
                ((PostPresenter) presenter).setUser(user);
            }
        }
    }

    public final void resetChildren() {
        for (BasePresenter presenter : getChildren()) {
            if (presenter instanceof UserInfoPresenter) {
                ((UserInfoPresenter) presenter).resetAll();
            }
        }
    }

    /**
     * Children are reset before this presenter's own views are cleared.
     */
    public final void resetAll() {
        resetChildren();
        clearViews();
    }

    /**
     * A no-op by default; subclasses override it to blank the views they fill in onUserChanged.
     */
    public void clearViews() {
    }

    public final void setUser(QUser user, UserProfile profile) {
        this.user = user;
        this.profile = profile;
        updateChildren();
        onUserChanged(this.user, this.profile);
    }

    public abstract void onUserChanged(QUser user, UserProfile profile);
}
