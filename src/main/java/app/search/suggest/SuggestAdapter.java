/*
 * Builds suggestion rows from the list_item_search_suggest layout, each bound by a
 * SuggestViewHolder. Every holder gets the listener passed at construction, so a later change to
 * the fragment's listener does not reach it.
 */
package app.search.suggest;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import f.j.d.fa.callback.ShowCallback;
import app.util.ViewUtils;

/**
 * 补全模式的adapter，没有日志逻辑
 */
public class SuggestAdapter extends ItemAdapter<String> {

  public ShowCallback listener;

  public SuggestAdapter(ShowCallback listener) {
    this.listener = listener;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.list_item_search_suggest);
  }

  @Override
  public BaseViewHolder<String> createPresenter(int viewType) {
    return new SuggestViewHolder(listener);
  }
}
