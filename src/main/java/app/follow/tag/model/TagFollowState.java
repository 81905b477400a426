package app.follow.tag.model;

import com.dalrario.kwik.model.Tag;

/**
 * A tag in the followed-tags list with its follow state; every tag the list loads starts as
 * followed.
 */
public class TagFollowState {
  public final Tag tag;
  public boolean followed = true;

  public TagFollowState(Tag tag) {
    this.tag = tag;
  }
}
