/*
 * Builds the language list locally instead of requesting it. It creates one LanguageItem per entry
 * of Language.ALL_LANGUAGES, in that order, and marks an item selected when its code equals the
 * saved current language id. The list is emitted once as a single complete page. If no id is
 * saved, no item is selected.
 */
package language.provider;

import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.locale.model.Language;
import app.locale.model.LanguageItem;
import app.locale.model.LanguageListModel;
import app.net.paging.PagedResponseHandler;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LanguageListProvider extends PagedResponseHandler<LanguageListModel, LanguageItem> {
  @Override
  public Observable<LanguageListModel> createObservable() {
    List<LanguageItem> languageItems = new ArrayList<>();
    for (Language language : Language.ALL_LANGUAGES) {
      LanguageItem item = new LanguageItem();
      item.mLanguage = language;
      item.mIsSelected = TextUtils.equals(AppPreferences.getCurrentLanguageId(), language.code);
      languageItems.add(item);
    }
    return Observable.just(new LanguageListModel(languageItems));
  }
}
