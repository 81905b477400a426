/*
 * Toggles one ImageView, the presenter's whole view, to show a picture-mark drawable on image
 * feeds and hide it otherwise. An item type of 2001, read from extra 1, hides it regardless of the
 * feed.
 */
package feed.card.overlay;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;

// Shows a picture mark on image feeds.
public class PhotoMarkPresenter extends BaseViewHolder<Feed> {
    public ImageView markView;

    @Override
    public void initViews() {
        super.initViews();
        this.markView = (ImageView) getView();
    }

    public int getItemType() {
        // Extra 1 must hold an Integer; a null value throws on intValue().
        return ((Integer) getExtra(1)).intValue();
    }

    @Override
    public void bindData(Feed model, PresenterViewHolder.HolderState state) {
        super.bindData(model, state);
        // Item type 2001 always hides the mark, even for image feeds.
        if (getItemType() == 2001) {
            this.markView.setVisibility(View.GONE);
        } else if (FeedUtils.isImageType(model)) {
            this.markView.setVisibility(View.VISIBLE);
            this.markView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
        } else {
            this.markView.setVisibility(View.GONE);
        }
    }
}
