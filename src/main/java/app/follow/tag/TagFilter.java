/*
 * A tag state matches the search keyword when its name contains the keyword, with both first
 * passed through LocaleFormats.toLowerCaseSafe.
 */
package app.follow.tag;

import app.follow.tag.model.TagFollowState;
import app.tab.ListFilter;
import app.util.LocaleFormats;

public class TagFilter extends ListFilter<TagFollowState> {
  public final TagListFragment fragment;

  public TagFilter(TagListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean matches(TagFollowState state, String keyword) {
    return LocaleFormats.toLowerCaseSafe(state.tag.mName)
        .contains(LocaleFormats.toLowerCaseSafe(keyword));
  }
}
