/*
 * Handles taps on a language row. Tapping the already selected language, or tapping any language
 * while offline (with an error toast), only closes the picker. Tapping another language while
 * online updates the header switch button label, switches the app language and closes the picker.
 * Every tap that gets past the activity check is logged with the chosen code, whether that code
 * matches the device locale's language, and whether no language had been saved.
 */
package language.presenter;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.language.wiget.LanguageChangeButton;
import com.dalrario.kwik.util.ToastUtil;

import app.bridge.AppPreferences;
import app.language.select.LanguagePicker;
import app.locale.model.Language;
import app.locale.model.LanguageItem;
import app.locale.LanguageSwitcher;
import app.home.feed.HomeTabLogger;
import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import netinfo.NetworkUtils2;

import java.util.Locale;

public class LanguageButtonPresenter extends BaseViewHolder<LanguageItem> {
  /**
   * Both fields are read once, when the presenter is constructed, so noLanguageSaved reflects the
   * preferences at that moment and not at click time.
   */
  public final String currentLanguage = AppPreferences.getCurrentLanguageId();
  public final boolean noLanguageSaved = TextUtils.isEmpty(currentLanguage);

  @Override
  public void onBind(LanguageItem model, PresenterViewHolder.HolderState callerContext) {
    super.onBind(model, callerContext);

    final PresenterViewHolder.HolderState context = getCallerContext();
    Language language = model.mLanguage;
    // The handler casts the caller context's presenter to LanguagePicker and its activity to
    // BaseActivity, so the list must be hosted that way.
    getView().setOnClickListener(v -> {
      LanguagePicker dialog = (LanguagePicker) context.getPresenter();
      BaseActivity activity = (BaseActivity) dialog.getActivity();

      // Returning here also skips the log call, so taps made while the activity is going away are
      // not recorded.
      if (activity == null || activity.isFinishing()) {
        return;
      }
      if (model.mIsSelected) {
        dialog.dismiss();
      } else if (!NetworkUtils2.isNetworkConnected()) {
        ToastUtil.error(R.string.network_is_disconnected);
        dialog.dismiss();
      } else {
        LanguageChangeButton languageChangeButton = activity.findViewById(R.id.language_switch_view);
        languageChangeButton.setLanguage(language.shortName);

        LanguageSwitcher.switchLanguage(language);
        dialog.dismiss();
      }
      HomeTabLogger.logLanguageChoice(activity.getPageType(), activity.getPageUrl(),
              language.code, TextUtils.equals(Locale.getDefault().getLanguage(),
                      language.locale.getLanguage()), noLanguageSaved);
    });
  }
}
