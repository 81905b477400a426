/*
 * Handles a tap on a whole search row. It logs the tap with the row's position in the adapter's
 * item list and the fragment's keyword and page type. Then it opens the bound user's profile.
 */
package f.j.d.fa.h.usersearch;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.proxy.ProxyRegistry;
import app.search.result.SearchResultBaseFragment;
import f.j.d.fa.search2.SearchLogger;
import f.j.d.fa.search3.SearchUtil;
import app.card.base.PresenterViewHolder;

import java.util.List;

public class UserItemClickListener implements View.OnClickListener {

  public final UserItemRootPresenter presenter;

  public final QUser user;

  public UserItemClickListener(UserItemRootPresenter presenter, QUser user) {
    this.presenter = presenter;
    this.user = user;
  }

  @Override
  public void onClick(View view) {
    // With no item bound, the tap is ignored.
    if (UserItemRootPresenter.getUserValue(presenter) != null) {
      // The position comes from holder-state extra 1, which UserSearchListPresenter.setItems
      // stores as the list copy it gave the adapter. The cast to List<QUser> relies on that.
      SearchLogger.sendInitiativeIcon(UserItemRootPresenter.getKeyword(presenter), user.getUserId(),
          SearchUtil.getItemPosition(user, (List<QUser>)
              ((PresenterViewHolder.HolderState) UserItemRootPresenter.getStateValue(presenter)).getExtra(1)),
          ((SearchResultBaseFragment) presenter.getFragment()).getKeyword(), user.getUserName(),
          ((SearchResultBaseFragment) presenter.getFragment()).getPageType());
      // Opens the item bound at tap time, while the log above uses the user captured when the
      // listener was built.
      presenter.getContext().startActivity(ProxyRegistry.get(ProfileModuleBridge.class)
          .buildProfileIntent((QUser) UserItemRootPresenter.getItemValue(presenter)));
    }
  }

}
