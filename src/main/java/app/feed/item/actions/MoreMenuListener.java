/*
 * Routes choices from the bottom "more" menu to the matching action on the card's FeedMoreItem.
 */
package app.feed.item.actions;

import com.dalrario.kwik.homepage.R;

import app.feed.stats.FeedLogger;
import app.ui.dialog.BottomMenuDialog;

/**
 * Matches on the string resource id of the chosen item; dislike and report are logged before
 * acting, delete is not, and other ids do nothing.
 */
public class MoreMenuListener implements BottomMenuDialog.MenuItemListener {
    public final FeedMoreItem presenter;

    public MoreMenuListener(FeedMoreItem presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int textRes) {
        if (textRes == R.string.dislike) {
            FeedLogger.logDislikeClick(presenter.getPosition(), presenter.getModel());
            presenter.onMoreDislikeClick();
        } else if (textRes == R.string.report) {
            FeedLogger.logReportClick(presenter.getPosition(), presenter.getModel());
            presenter.onReportClick();
        } else if (textRes == R.string.delete) {
            presenter.showDeleteDialog();
        }
    }
}
