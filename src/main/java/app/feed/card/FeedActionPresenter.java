/*
 * Card click handler that marks the first photo as seen and runs the feed's own action rather than
 * opening a detail page. Offline taps only show an error toast.
 */
package app.feed.card;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import app.bridge.AppPreferences;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.j.d.oa.action.ActionDispatcher;
import app.feed.report.StatLogger;
import netinfo.NetworkUtils2;
import app.util.click.ClickBinder;

public class FeedActionPresenter extends BaseViewHolder<Feed> {

  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState pageBundle) {
    super.onBind(feed, pageBundle);
    ClickBinder.bind(getView(), v -> {
      if (!AppPreferences.hasSeenPhoto()) {
        AppPreferences.setHasSeenPhoto(true);
      }
      handleFeedClick(getHelper());
    });
  }

  public void handleFeedClick(Feed feed) {
    if (!NetworkUtils2.isNetworkConnected()) {
      ToastUtil.error(R.string.network_unavailable, new Object[0]);
      return;
    }
    // getInt yields 0 when the fragment arguments have no tag_id.
    StatLogger.log(getFragment().getArguments().getInt("tag_id"), feed);
    Action action = feed.mPhoto.mAction;
    // Feeds without an action are logged but do nothing else.
    if (action != null) {
      ActionDispatcher.dispatch(action);
    }
  }
}
