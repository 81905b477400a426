/*
 * Picks a display string for the device language and a short label for a language. localize reads
 * the primary locale of the system configuration and matches its language code against the
 * Language constants and "pt". It uses the English field both for unmatched codes and for matched
 * fields that are empty. getLanguageInitial prefers the known short name, then the first character
 * of a given name, then the English short name.
 */
package app.locale;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.feed.model.LocalizedNames;
import app.locale.model.Language;

import java.util.Locale;

public final class LocaleHelper {

    public static String localize(LocalizedNames name) {
        if (name == null) {
            return "";
        }
        // Resources.getSystem() gives the device-wide configuration, not one carrying an app-level
        // locale override.
        Configuration config = Resources.getSystem().getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }
        String language = locale.getLanguage();
        String ret;
        if (TextUtils.equals(Language.BENGALI.code, language)) {
            ret = name.mBn;
        } else if (TextUtils.equals(Language.ENGLISH.code, language)) {
            ret = name.mEn;
        } else if (TextUtils.equals(Language.GUJARATI.code, language)) {
            ret = name.mGu;
        } else if (TextUtils.equals(Language.HINDI.code, language)) {
            ret = name.mHi;
        } else if (TextUtils.equals(Language.KANNADA.code, language)) {
            ret = name.mKn;
        } else if (TextUtils.equals(Language.MARATHI.code, language)) {
            ret = name.mMr;
        } else if (TextUtils.equals(Language.TAMIL.code, language)) {
            ret = name.mTa;
        } else if (TextUtils.equals(Language.TELUGU.code, language)) {
            ret = name.mTe;
        } else if (TextUtils.equals(Language.PUNJABI.code, language)) {
            ret = name.mPa;
        } else if (TextUtils.equals("pt", language)) {
            ret = name.mPt;
        } else {
            ret = name.mEn;
        }
        // Fall back to English when the localized name is missing.
        return TextUtils.isEmpty(ret) ? name.mEn : ret;
    }

    public static String getLanguageInitial(String languageId, String languageName) {
        Language language = Language.findByCode(languageId);
        if (language != null) {
            return language.shortName;
        }
        if (!TextUtils.isEmpty(languageName)) {
            // For an unknown code with the name "Xyz" this returns "X"; the emptiness check guards
            // substring against a null or too-short name.
            return languageName.substring(0, 1);
        }
        return Language.ENGLISH.shortName;
    }
}
