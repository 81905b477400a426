/*
 * Fills the card's title and author name. Markup is stripped from the photo title, and an empty
 * result is shown as an empty string.
 */
package app.feed.card;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.MentionTextParser;

public class FeedTitlePresenter extends BaseViewHolder<Feed> {
  public TextView titleView;
  public TextView nameView;
  @Override
  public void onCreate() {
    super.onCreate();
    titleView = (TextView) findViewById(R.id.title);
    nameView = (TextView) findViewById(R.id.name);
  }

  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState pageBundle) {
    super.onBind(feed, pageBundle);
    String title = MentionTextParser.stripMarkup(feed.mPhoto.mTitle);
    // isEmpty is also true for null, so a null result becomes an empty string here.
    if (TextUtils.isEmpty(title)) {
      title = "";
    }
    titleView.setText(title);
    nameView.setText(feed.mUser.mName);
  }
}
