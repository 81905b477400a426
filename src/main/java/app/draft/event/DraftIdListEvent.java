/*
 * Event carrying draft ids; this constructor wraps one id in a new, mutable single-element list.
 */
package app.draft.event;

import java.util.ArrayList;
import java.util.List;

public final class DraftIdListEvent {
  public final List<String> ids;

  public DraftIdListEvent(String id) {
    List<String> ids = new ArrayList<>();
    ids.add(id);
    this.ids = ids;
  }
}
