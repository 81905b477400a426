/*
 * Root presenter for one language row. It attaches four child presenters under id 0 and the icon
 * presenter under R.id.icon, so together they handle the row's gradient window, click, names,
 * selection slide and icon.
 */
package language.presenter;

import com.dalrario.kwik.homepage.R;

import app.locale.model.LanguageItem;
import app.card.base.BaseViewHolder;

public class LanguageItemPresenter extends BaseViewHolder<LanguageItem> {
  public LanguageItemPresenter() {
    addPresenter(0, new LanguageWindowPresenter());
    addPresenter(0, new LanguageButtonPresenter());
    addPresenter(0, new LanguageNamesPresenter());
    addPresenter(0, new LanguageSelectionPresenter());

    addPresenter(R.id.icon, new LanguageIconPresenter());
  }
}
