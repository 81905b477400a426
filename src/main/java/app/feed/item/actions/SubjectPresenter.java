/*
 * Binds the subject TextView of a feed card and hides it on every bind, whatever the feed holds.
 */
package app.feed.item.actions;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;

public class SubjectPresenter extends BaseViewHolder<Feed> {
    public TextView subjectView;

    @Override
    public void bindViews() {
        super.bindViews();
        subjectView = (TextView) findView(R.id.feed_subject);
    }

    @Override
    public void bind(Feed feed, HolderState holderState) {
        super.bind(feed, holderState);
        // No field of the feed is read, so the view stays GONE for every model, including after
        // the holder is reused.
        subjectView.setVisibility(View.GONE);
    }
}
