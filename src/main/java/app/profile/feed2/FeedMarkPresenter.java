/*
 * Marks image posts with a picture icon and clears the icon for every other post.
 */
package app.profile.feed2;

import android.widget.ImageView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;

public class FeedMarkPresenter extends BaseViewHolder<Feed> {

  @Override
  public void bindItem(Feed item, PresenterViewHolder.HolderState holderState) {
    super.bindItem(item, holderState);
    // The else branch matters because a recycled view may still show the mark from a previous
    // image post.
    if (FeedUtils.isImageType(item)) {
      ((ImageView) getView()).setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
    } else {
      ((ImageView) getView()).setImageDrawable(null);
    }
  }
}
