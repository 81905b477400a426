/*
 * Player listener that hides its RetryControl's button each time the player is given a data
 * source.
 */
package app.feed.player.control;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;

/** 失败监听 */
public class RetryEventListener extends EmptyPlayerListener {
  public final RetryControl owner;

  public RetryEventListener(RetryControl owner) {
    this.owner = owner;
  }

  @Override public void onDataSourceSet(DataSource dataSource) {
    owner.hideRetry();
  }
}
