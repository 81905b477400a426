/*
 * A single, final page of drafts for the paging framework. It copies the given items into its own
 * list, which stays empty for empty input, and it always reports that no further page exists.
 */
package app.draft.model;

import com.dalrario.kwik.draft.model.Draft;

import app.feed.paging.Pageable;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class DraftPage implements Pageable<Draft> {
  public final List<Draft> drafts = new ArrayList<>();

  public DraftPage(List<Draft> drafts) {
    if (!CollectionUtils.isEmpty(drafts)) {
      this.drafts.addAll(drafts);
    }
  }

  @Override public List<Draft> getItems() {
    return drafts;
  }

  @Override public boolean hasMore() {
    return false;
  }
}
