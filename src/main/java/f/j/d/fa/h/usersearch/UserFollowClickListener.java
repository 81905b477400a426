/*
 * Handles a tap on a search row's follow button. It first logs the tap with a page index type
 * taken from the row's data source. It then follows the bound user. If nobody is logged in, it
 * asks for login first and follows only when login succeeds. Following runs through
 * FollowController, which needs the presenter's context to be a BaseActivity.
 */
package f.j.d.fa.h.usersearch;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.search.R;

import app.core.data.source.DataSource;
import app.common.ResourceUtils;
import app.proxy.ProxyRegistry;
import f.j.d.fa.callback.ActionCallback;
import app.search.result.SearchResultBaseFragment;
import f.j.d.fa.search2.SearchLogger;
import f.j.d.na.follow.FollowController;
import app.activity.BaseActivity;
import app.card.base.PresenterViewHolder;

public class UserFollowClickListener implements View.OnClickListener {

  public final UserFollowButtonPresenter presenter;

  public final PresenterViewHolder.HolderState item;

  public final QUser user;


  public UserFollowClickListener(UserFollowButtonPresenter presenter, PresenterViewHolder.HolderState item, QUser user) {
    this.presenter = presenter;
    this.item = item;
    this.user = user;
  }

  @Override
  public void onClick(View view) {
    // For UserSearchDataSource, getCount returns the value last given to onSelect. Any data source
    // that is not an ActionCallback leaves count at 0.
    DataSource dataSource = item.getDataSource();
    int count = 0;
    if (dataSource instanceof ActionCallback) {
      count = ((ActionCallback) dataSource).getCount();
    }
    // Map the data source's value to the page index type sent with the log
    int pageIndexType;
    // Example: count 1 logs type 2, and count 3 logs type 3. Count 0, 2 or any other value logs
    // type 0.
    switch (count) {
      case 1:
        pageIndexType = 2;
        break;
      case 3:
        pageIndexType = 3;
        break;
      default:
        pageIndexType = 0;
        break;
    }

    // Logging comes before the login check, so every tap is recorded, even one that ends at the
    // login prompt.
    SearchLogger.sendInitiativeBox(UserFollowButtonPresenter.getKeyword(presenter), user.getUserId(),
        presenter.getPosition(), ((SearchResultBaseFragment) presenter.getFragment()).getKeyword(),
        user.getUserName(), pageIndexType);

    if (!Me.getInstance().isLoggedIn()) {
      // The result callback checks the login state again, because the prompt can close without
      // logging in.
      ProxyRegistry.get(LoginModuleBridge.class).login(presenter.getContext(), 44,
          ResourceUtils.getFormattedString(R.string.follow_user_to_login),
          (requestCode, resultCode, intent) -> {
            if (Me.getInstance().isLoggedIn()) {
              // Reads the item bound when login returns, not the user captured when the listener
              // was built.
              new FollowController((BaseActivity) presenter.getContext(),
                  (QUser) UserFollowButtonPresenter.getBoundItem(presenter)).followUser();
            }
          });
    } else {
      new FollowController((BaseActivity) presenter.getContext(),
          (QUser) UserFollowButtonPresenter.getBoundUser(presenter)).followUser();
    }
  }
}
