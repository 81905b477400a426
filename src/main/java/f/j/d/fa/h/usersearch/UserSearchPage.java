/*
 * The user tab of search results. It pairs the user list adapter with the paged user data source,
 * and its label is "user". Row presenters cast their fragment to SearchResultBaseFragment, which
 * this class satisfies.
 */
package f.j.d.fa.h.usersearch;

import com.dalrario.kwik.entity.QUser;

import app.core.data.source.DataSource;
import app.search.result.SearchResultBaseFragment;
import app.card.base.ItemAdapter;

public class UserSearchPage extends SearchResultBaseFragment<QUser> {

  @Override
  public ItemAdapter<QUser> createAdapter() {
    return new UserSearchListPresenter();
  }

  @Override
  public DataSource<?, QUser> createPageList() {
    return new UserSearchDataSource();
  }

  @Override
  public String getText() {
    return "user";
  }
}
