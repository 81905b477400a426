package app.card.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

  /** The row's place among the list's items: its adapter position less the wrapper's header views. */
  public int getPosition() {
    RecyclerView.Adapter<?> adapter = getCallerContext().getRecyclerView().getAdapter();
    return getAdapterPosition() - (adapter instanceof WrapperAdapter ? ((WrapperAdapter) adapter).getHeaderCount() : 0);
  }

  /** The row's position in the list view's adapter, header views counted. */
  public int getAdapterPosition() {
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
