/*
 * Adapter for the user search list. Every row uses the same layout and a UserItemPresenter with a
 * fixed keyword. Each new item list is copied and also stored as extra 1, for row presenters to
 * look up positions.
 */
package f.j.d.fa.h.usersearch;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSearchListPresenter extends ItemAdapter<QUser> {

  @Override
  public void setItems(List<QUser> items) {
    // The copy is what both the adapter and extra 1 hold, so position lookups match the shown
    // order; items must be non-null.
    List<QUser> list = new ArrayList<>();
    list.addAll(items);
    super.setItems(list);

    putExtra(1, list);
  }

  @Override
  public BaseViewHolder<QUser> createPresenter(int viewType) {
    // Every row gets the keyword "search_user", whatever the view type.
    return new UserItemPresenter("search_user");
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.list_item_search_result_item_user);
  }
}
