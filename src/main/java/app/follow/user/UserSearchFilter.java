/*
 * Search predicate for BaseUserListFragment: a user matches when the lower-cased user name
 * contains the lower-cased keyword, so "ann" matches "Joanna".
 */
package app.follow.user;

import com.dalrario.kwik.entity.QUser;

import app.tab.ListFilter;
import app.util.LocaleFormats;

public class UserSearchFilter extends ListFilter<QUser> {
  public final BaseUserListFragment fragment;

  public UserSearchFilter(BaseUserListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean matches(QUser user, String keyword) {
    return LocaleFormats.toLowerCaseSafe(user.getUserName())
        .contains(LocaleFormats.toLowerCaseSafe(keyword));
  }
}
