/*
 * Relays feed player callbacks to RatingTrigger: setting a data source counts an action, pause
 * stops the usage timer, and start marks a session and checks usage duration against the owner's
 * activity, which must be a BaseActivity.
 */
package app.feed.single;

import app.activity.BaseActivity;
import app.rating.RatingTrigger;
import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;

public class FeedPlayerListener extends EmptyPlayerListener {
  public final BaseFeedFragment owner;

  public FeedPlayerListener(BaseFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onDataSourceSet(DataSource dataSource) {
    super.onDataSourceSet(dataSource);
    RatingTrigger.onActionCount((BaseActivity) owner.getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    RatingTrigger.pauseUsageTimer();
  }

  @Override
  public void onStart() {
    super.onStart();
    RatingTrigger.markSessionStart();
    RatingTrigger.checkUsageDuration((BaseActivity) owner.getActivity());
  }
}
