/*
 * Gives the focus-play base class the detail page's activity, player and owning fragment from the
 * shared holder, and reports the page as always resumable.
 */
package app.photodetail.page;

import androidx.fragment.app.Fragment;

import app.detail.holder.DetailHolder;
import app.detail.video.VideoSizeInfo;
import app.torlato.Player;
import app.player.texture.FocusPlayPresenter;
import app.activity.BaseActivity;

public class PlayerContextPresenter extends FocusPlayPresenter<VideoSizeInfo, DetailHolder> {

    @Override
    public BaseActivity getActivity() {
        return getCallerContext().activity;
    }

    @Override
    public boolean isOwnerFragment(Fragment fragment) {
        // Identity comparison: only the exact fragment stored in the holder counts as the owner.
        return fragment == getCallerContext().fragment;
    }

    @Override
    public boolean isResumable() {
        return true;
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().config;
    }
}
