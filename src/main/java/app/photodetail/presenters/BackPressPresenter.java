/*
 * Decides whether back-key tips may be shown: they are suppressed only when the parent fragment is
 * a PhotoDetailFragment on its profile tab, and any other parent, including none, allows them.
 */
package app.photodetail.presenters;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.photo.PhotoDetailFragment;
import app.detail.titlebar.TitleKeyEventPresenter;

public class BackPressPresenter extends TitleKeyEventPresenter<DetailFeed, PhotoDetailState> {
    @Override
    public boolean canShowTips() {
        Fragment fragment = getState().detailController.getParentFragment();
        if (fragment instanceof PhotoDetailFragment) {
            return !((PhotoDetailFragment) fragment).isOnProfileTab();
        }
        return true;
    }
}
