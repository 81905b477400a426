/*
 * Card part that shows the operation's copywriting in the feed_title view and, on tap, opens the
 * operation through TopLayoutPresenter with this holder's helper.
 */
package app.core.main.feed.home.single.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.card2.TopLayoutPresenter;
import app.util.click.ClickBinder;

/**
 * Title of an operation card: the operation's copywriting, hidden when it has none.
 */
public class TitlePresenter extends BaseViewHolder<Feed> {

    public TextView titleView;

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = (TextView) findView(R.id.feed_title);
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        String copyWriting = item.mOperation.mCopyWriting;
        if (TextUtils.isEmpty(copyWriting)) {
            // Returning here binds no click for an empty title.
            titleView.setVisibility(View.GONE);
            return;
        }
        // Needed because a recycled view may have been hidden by an earlier item with no
        // copywriting.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(copyWriting);
        // The click is bound again on each bind, so it opens the current item's operation.
        ClickBinder.bind(titleView, v -> TopLayoutPresenter.openOperation(getHelper()));
    }
}
