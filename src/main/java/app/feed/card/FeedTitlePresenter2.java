/*
 * Shows a feed's title with mention markup stripped, and shows nothing when the stripped title is
 * empty or exactly "...".
 */
package app.feed.card;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.MentionTextParser;

public class FeedTitlePresenter2 extends BaseViewHolder<Feed> {
    public TextView titleView;

    @Override
    public void bindViews() {
        super.bindViews();
        titleView = (TextView) getView().findViewById(R.id.title);
    }

    public final void bindTitle() {
        String title = getItem().mPhoto.mTitle;
        title = MentionTextParser.stripMarkup(title);
        // A title reduced to "..." counts as empty, so the view is blanked instead of showing only
        // the dots.
        if (TextUtils.isEmpty(title) || TextUtils.equals("...", title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
    }

    @Override
    public void bindData(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bindData(feed, holderState);
        bindTitle();
    }

}
