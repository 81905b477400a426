/*
 * Forwards a click on the follow button to FollowPresenter.showMoreMenu, which starts the follow
 * flow.
 */
package f.j.d.U.ui;

import android.view.View;

public class MoreMenuClickListener implements View.OnClickListener {

    public final FollowPresenter owner;

    public MoreMenuClickListener(FollowPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showMoreMenu();
    }
}
