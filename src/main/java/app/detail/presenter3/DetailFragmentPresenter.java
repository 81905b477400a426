/*
 * Treats a fragment as the owner only when it is the same object the caller context returns from
 * getPresenter, compared by reference.
 */
package app.detail.presenter3;

import androidx.fragment.app.Fragment;

import app.detail.presenter.DetailPageContext;
import app.detail.play.AbstractDetailPresenter;

public class DetailFragmentPresenter extends AbstractDetailPresenter {
  @Override
  public boolean isOwnerFragment(Fragment fragment) {
    DetailPageContext pageContext = getCallerContext();
    return pageContext.getPresenter() == fragment;
  }
}
