/*
 * Shows the notice's feed thumbnail at middle size on a 12% black background, only for counts 1,
 * 2, 5, 9 and 12 and only when the item has a feed; in every other case the view is hidden and its
 * image controller is cleared.
 */
package app.notice.action;

import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.entity.CommentItem;

public class NoticePhotoHolder extends BaseViewHolder<CommentItem> {
    @Override
    public void bind(CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        KwaiImageView kwaiImageView = (KwaiImageView) getItemView();
        Feed feed = commentItem.getFeed();
        int count = commentItem.getCount();
        if (count == 1 || count == 2 || count == 5 || count == 9 || count == 12) {
            if (feed == null) {
                kwaiImageView.setVisibility(View.GONE);
                // Clearing the controller drops any image a recycled view still holds from an
                // earlier item.
                kwaiImageView.setController(null);
                return;
            }
            kwaiImageView.setVisibility(View.VISIBLE);
            kwaiImageView.setBackgroundResource(R.color.color_000000_alpha_12);
            kwaiImageView.setFeedImage(feed, PhotoImageSize.MIDDLE);
            return;
        }
        kwaiImageView.setVisibility(View.GONE);
        kwaiImageView.setController(null);
    }
}
