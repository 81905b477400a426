/*
 * Writes the feed item's user name into the bound TextView; feed.mUser must be non-null at bind
 * time.
 */
package app.findfriends.card;

import android.widget.TextView;

import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UserNameCard extends BaseViewHolder<Feed> {
  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
    super.onBind(feed, holderState);
    ((TextView)getView()).setText(feed.mUser.mName);
  }
}
