package app.findfriends.card;

import android.widget.TextView;

import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

/**
 * Puts the feed user's name into the bound TextView.
 */
public class UserNameCard extends BaseViewHolder<Feed> {
  @Override
  public void onBind(Feed f, PresenterViewHolder.HolderState holderState) {
    super.onBind(f, holderState);
    ((TextView)getView()).setText(f.mUser.mName);
  }
}
