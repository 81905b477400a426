/*
 * Event listing feeds removed from the status list. It copies the given feeds into its own list,
 * which stays empty for empty input.
 */
package app.status.event;

import com.dalrario.kwik.model.Feed;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedRemovedEvent {
  public List<Feed> feeds = new ArrayList<>();

  public FeedRemovedEvent(List<Feed> list) {
    if (!CollectionUtils.isEmpty(list)) {
      feeds.addAll(list);
    }
  }
}
