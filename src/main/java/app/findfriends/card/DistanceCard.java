/*
 * Shows the distance text from a feed item's photo extension, with a tinted location icon to its
 * left. It hides the view when the extension is missing or its distance is null or empty.
 */
package app.findfriends.card;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class DistanceCard extends BaseViewHolder<Feed> {
  /**
   * Gap of 3dp between icon and text, converted once at class load.
   */
  public static final int iconPadding = DensityUtils.dpToPx(3.f);
  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
    super.onBind(feed, holderState);
    TextView tv_distance = (TextView)getView();

    if(getModel().mPhotoExt != null && !TextUtils.isEmpty(getModel().mPhotoExt.mDistance)) {
      tv_distance.setVisibility(View.VISIBLE);
      tv_distance.setText(getModel().mPhotoExt.mDistance);
      tv_distance.setCompoundDrawablePadding(iconPadding);
      Drawable distanceVector = DrawableFactory.createTintedDrawable(R.drawable.ic_find_card_location,R.color.color_000000_alpha_82);
      tv_distance.setCompoundDrawablesWithIntrinsicBounds(distanceVector,null,null,null);
    }else {
      // GONE rather than INVISIBLE, so an item without a distance takes no layout space.
      tv_distance.setVisibility(View.GONE);
    }
  }
}
