/*
 * Click listener for the follow button that passes every tap to showFollowDialog, which starts the
 * follow flow for the bound user.
 */
package app.rentarel.card;

import android.view.View;

public class FollowClickListener implements View.OnClickListener {
    private final FollowButtonPresenter presenter;

    public FollowClickListener(FollowButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.showFollowDialog();
    }
}
