/*
 * Adapter for the language list that gives each row a new LanguageItemPresenter tree over the
 * list_item_language_for_new_user layout. viewType is ignored, so every row uses the same layout
 * and presenter set.
 */
package language.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;

import app.locale.model.LanguageItem;
import language.presenter.LanguageItemPresenter;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.util.ViewUtils;

public class LanguageAdapter extends ItemAdapter<LanguageItem> {
  @Override
  public BaseViewHolder<LanguageItem> createPresenter(int viewType) {
    return new LanguageItemPresenter();
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.list_item_language_for_new_user);
  }
}
