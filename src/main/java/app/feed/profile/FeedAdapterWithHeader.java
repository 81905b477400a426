/*
 * Feed adapter that can reserve position 0 for a draft entry, which shifts every feed down by one
 * while the header is on.
 */
package app.feed.profile;

import app.card.base.BaseViewHolder;
import profile.notice.AlbumAdapter;
import app.profile.feed2.FeedDetailPresenter;
import app.profile.draft.DraftEntryPresenter;

public class FeedAdapterWithHeader extends AlbumAdapter {
    public boolean hasHeader;

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public Object getItem(int position) {
        // The header is the Boolean TRUE marker; with a header, position 3 maps to feed 2.
        return this.hasHeader && position == 0 ? Boolean.TRUE : super.getItem(position - (this.hasHeader ? 1 : 0));
    }

    @Override
    public BaseViewHolder createPresenter(int viewType) {
        return viewType == 0 ? new FeedDetailPresenter() : new DraftEntryPresenter();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (this.hasHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.getItem(position);
        return item instanceof Boolean ? 1 : 0;
    }

    @Override
    public boolean isEmpty() {
        // Counts the header, so a draft alone makes the adapter non-empty.
        return this.getItemCount() == 0;
    }
}
