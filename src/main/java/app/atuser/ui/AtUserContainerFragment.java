/*
 * Assembles the header bar from a close presenter plus either a done presenter when the limit is 0
 * or a text-share presenter otherwise.
 */
package app.atuser.ui;

import app.atuser.item.holder.AtUserParams2;
import app.atuser.item.info.CategoryInfo;
import app.atuser.ui.listener.AtUserTextShareFragment;
import app.presenter.BasePresenter;

public class AtUserContainerFragment extends BasePresenter<CategoryInfo, AtUserParams2> {
  public AtUserContainerFragment(int limit) {
    add(0, new AtUserCloseFragment());
    if(limit == 0)
      add(0, new AtUserDoneFragment());
    else
      add(0, new AtUserTextShareFragment());
  }
}
