/*
 * Maps a chosen more-menu item, identified by its string resource id, to the matching action on
 * FeedMorePresenter.
 */
package app.feed.card2;

import com.dalrario.kwik.homepage.R;

import app.feed.stats.FeedLogger;
import app.ui.dialog.BottomMenuDialog;

public class MoreMenuListener implements BottomMenuDialog.MenuItemListener {

    public final FeedMorePresenter presenter;

    public MoreMenuListener(FeedMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int id) {
        // Dislike and report are logged before the login check; delete only opens the confirmation
        // dialog.
        if (id == R.string.dislike) {
            FeedLogger.logDislikeClick(presenter.getPosition(), presenter.getModel());
            presenter.dislikeWithLoginCheck();
        } else if (id == R.string.report) {
            FeedLogger.logReportClick(presenter.getPosition(), presenter.getModel());
            presenter.reportWithLoginCheck();
        } else if (id == R.string.delete) {
            presenter.showDeleteDialog();
        }
    }
}
