/*
 * Shows a post's view count in tv_post_badge with a white-tinted view icon at its start. The icon
 * is set once in findViews, and CountFormatter formats the text again on each bind.
 */
package app.profile.feed2;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;

public class FeedBadgePresenter extends BaseViewHolder<Feed> {
  public TextView badgeView;

  @Override
  public void findViews() {
    super.findViews();
    badgeView = (TextView) findView(R.id.tv_post_badge);
    Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_view, R.color.color_ffffff);
    // Intrinsic bounds give the icon its own size, placed on the left of the text.
    badgeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }

  @Override
  public void bindItem(Feed item, PresenterViewHolder.HolderState holderState) {
    super.bindItem(item, holderState);
    badgeView.setText(CountFormatter.format(FeedUtils.getViewNum(item)));
  }
}
