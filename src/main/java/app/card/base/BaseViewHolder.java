package app.card.base;

import android.view.View;

import app.presenter.BasePresenter;
import app.sheet.ListeningBaseFragment;

/**
 * Presenter of one list item; its caller context is the item's {@link PresenterViewHolder.HolderState}.
 */
public class BaseViewHolder<T> extends BasePresenter<T, PresenterViewHolder.HolderState> {

  public T getHelper() {
    return getModel();
  }

  public PresenterViewHolder.HolderState getHolderState() {
    return getCallerContext();
  }

  public int getPosition() {
    return getCallerContext().getAdapterPosition();
  }

  public <E> E getExtra(int key) {
    return getCallerContext().getExtra(key);
  }

  /** The list page holding the row; null for a holder bound outside a list (a tips panel). */
  public <F extends ListeningBaseFragment> F getFragment() {
    return getCallerContext() == null ? null : getCallerContext().getPresenter();
  }

  public T getItem() {
    return getModel();
  }

  public T getData() {
    return getModel();
  }

  public View getItemView() {
    return getView();
  }
}
