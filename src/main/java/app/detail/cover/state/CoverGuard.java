package app.detail.cover.state;

import androidx.fragment.app.FragmentManager;

import app.detail.photo.PhotoDetailFragment;
import app.detail.presenter.DetailPageContext;

public final class CoverGuard {

    public static boolean isSingleFragmentShowing(final DetailPageContext detailPageContext) {
        FragmentManager fragmentManager = detailPageContext.activity.getSupportFragmentManager();
        // True only for one entry in getFragments(), a PhotoDetailFragment, and the current page
        // selected.
        return fragmentManager.getFragments().size() == 1
                && fragmentManager.getFragments().get(0) instanceof PhotoDetailFragment
                && detailPageContext.isCurrentPageSelected();
    }

}
