/*
 * Focus-play presenter that claims as its own any fragment whose class is PhotoDetailFragment or
 * one of its supertypes.
 */
package app.detail.play;

import androidx.fragment.app.Fragment;

import app.detail.photo.PhotoDetailFragment;

public class PhotoFocusPresenter extends AbstractDetailPresenter {

    @Override
    public boolean isOwnerFragment(final Fragment fragment) {
        return fragment.getClass().isAssignableFrom(PhotoDetailFragment.class);
    }

}
