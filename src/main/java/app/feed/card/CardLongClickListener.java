/*
 * Turns a long press on a feed card into a drag-to-reduce gesture by handing the pressed view and
 * the presenter's bound feed to its reducer.
 */
package app.feed.card;

import android.view.View;

import com.dalrario.kwik.model.Feed;

public class CardLongClickListener implements View.OnLongClickListener {
    public final FeedDragPresenter presenter;

    public CardLongClickListener(FeedDragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View view) {
        presenter.dragListener.startReduce(view, (Feed) FeedDragPresenter.getFeed(presenter));
        return true;
    }
}
