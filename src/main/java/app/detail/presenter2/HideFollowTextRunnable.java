/*
 * Posted by FollowTextPresenter 2000 ms after a followed event; it sets the follow text to GONE.
 */
package app.detail.presenter2;

import android.view.View;

public class HideFollowTextRunnable implements Runnable {

    public final FollowTextPresenter owner;

    public HideFollowTextRunnable(FollowTextPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FollowTextPresenter.getFollowText(owner).setVisibility(View.GONE);
    }
}
