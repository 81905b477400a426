/*
 * Shows a feed item's last-online text with a small filled dot in front of it. It hides the view
 * when the photo extension is missing or its time is null or empty.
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

public class LastOnlineCard extends BaseViewHolder<Feed> {
  /**
   * Used as both the width and the height of the dot: 3dp, converted at class load.
   */
  public static final int iconSize = DensityUtils.dpToPx(3.f);
  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
    super.onBind(feed, holderState);
    TextView lastOnlineText = (TextView)getView();

    if(getModel().mPhotoExt != null && !TextUtils.isEmpty(getModel().mPhotoExt.mLastOnlineTime)) {
      lastOnlineText.setVisibility(View.VISIBLE);
      lastOnlineText.setText(getModel().mPhotoExt.mLastOnlineTime);
      Drawable iconDrawable = DrawableFactory.createOvalFromRes(R.color.color_00c92a);
      // setCompoundDrawables, unlike the intrinsic-bounds variant, uses the drawable's own bounds,
      // so they must be set first.
      iconDrawable.setBounds(0, 0, iconSize, iconSize);
      lastOnlineText.setCompoundDrawables(iconDrawable,null,null,null);
    } else {
      lastOnlineText.setVisibility(View.GONE);
    }
  }
}
