/*
 * Fills the three text views of a language row: language_0 and language_1 both receive the native
 * name, and language_en receives the English name. The views are looked up once in bindViews, so
 * onBind expects the layout to contain all three ids.
 */
package language.presenter;

import android.widget.TextView;

import com.dalrario.kwik.homepage.R;

import app.locale.model.LanguageItem;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class LanguageNamesPresenter extends BaseViewHolder<LanguageItem> {
  public TextView nativeNameView;
  public TextView secondNativeNameView;
  public TextView englishNameView;

  @Override
  public void bindViews() {
    super.bindViews();

    this.nativeNameView = (TextView) findViewById(R.id.language_0);
    this.secondNativeNameView = (TextView) findViewById(R.id.language_1);
    this.englishNameView = (TextView) findViewById(R.id.language_en);
  }

  @Override
  public void onBind(LanguageItem item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);
    nativeNameView.setText(item.mLanguage.nativeName);
    secondNativeNameView.setText(item.mLanguage.nativeName);
    englishNameView.setText(item.mLanguage.englishName);
  }
}
