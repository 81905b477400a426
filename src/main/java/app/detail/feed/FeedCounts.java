/*
 * Reads requestId from PhotoPageParams as a count, returning 0 for null params.
 */
package app.detail.feed;

import app.player.page.PhotoPageParams;

public final class FeedCounts {
  public static int getCount(PhotoPageParams params) {
    return params == null ? 0 : params.requestId;
  }
}
