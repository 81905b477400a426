/*
 * Shows or hides a badge overlay on a feed card. Views are looked up once at creation. Each bind
 * fills the icon and text from the photo's badge, or hides the container when the photo has none.
 */
package app.feed.card;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;

public class FeedBadgePresenter extends BaseViewHolder<Feed> {
  public View badgeContainer;
  public TextView badgeText;
  public KwaiImageView badgeIcon;

  @Override
  public void onCreate() {
    super.onCreate();
    badgeContainer = getView().findViewById(R.id.badge_container);
    badgeText = (TextView) getView().findViewById(R.id.badge_text);
    badgeIcon = (KwaiImageView) getView().findViewById(R.id.badge_icon);

    // The background drawable is built once here, not on every bind.
    badgeContainer.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_38, 30));
  }

  public final void updateBadge() {
    // GONE rather than INVISIBLE, so a card without a badge keeps no space for it.
    if (getHelper().mPhoto.mBadge != null) {
      badgeContainer.setVisibility(View.VISIBLE);
      badgeIcon.setImageUrl(getHelper().mPhoto.mBadge.mBadgeIconUrl);
      badgeText.setText(getHelper().mPhoto.mBadge.mBadgeString);
    } else {
      badgeContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState pageBundle) {
    super.onBind(feed, pageBundle);
    updateBadge();
  }
}
