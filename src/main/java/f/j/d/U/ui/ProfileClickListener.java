/*
 * Forwards a click on the row to FollowPresenter.openProfileFrom, which opens the profile only
 * when enabled.
 */
package f.j.d.U.ui;

import android.view.View;

public class ProfileClickListener implements View.OnClickListener {

    public final FollowPresenter owner;

    public ProfileClickListener(FollowPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FollowPresenter.openProfileFrom(owner);
    }
}
