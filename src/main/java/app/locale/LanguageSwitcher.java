/*
 * Stores a newly chosen language in preferences, posts a FlagHolder on the event bus to say
 * whether the choice changed anything, and pushes the language code to the server. switchLanguage,
 * syncCurrentLanguage and syncLanguage share the needUploadLanguage preference: syncLanguage sets
 * it when the upload cannot run or fails and clears it on success, so syncCurrentLanguage can
 * retry later.
 */
package app.locale;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.data.model.FlagHolder;
import app.locale.model.Language;
import app.net.api.ApiClient;
import app.network.ResponseMapper;
import netinfo.NetworkUtils2;

import java.util.Collections;

public final class LanguageSwitcher {
    public static void switchLanguage(Language newLanguage) {
        if (newLanguage == null) {
            return;
        }

        // The previous id must be read before the setters below overwrite it; otherwise the
        // comparisons that follow would always see the new code.
        String currentId = AppPreferences.getCurrentLanguageId();
        AppPreferences.setCurrentLanguageId(newLanguage.code);
        AppPreferences.setCurrentLanguageName(newLanguage.nativeName);

        // Picking English with no earlier choice, or picking the current code again, skips the
        // cache clear and the server sync; of these two cases, only the first posts true.
        if (newLanguage == Language.ENGLISH && TextUtils.isEmpty(currentId)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new FlagHolder(true));
        } else if (TextUtils.equals(newLanguage.code, currentId)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new FlagHolder(false));
        } else {
            clearFeedCache();
            syncLanguage(newLanguage.code);

            org.greenrobot.eventbus.EventBus.getDefault().post(new FlagHolder(true));
        }
    }

    public static void syncCurrentLanguage() {
        String languageId = AppPreferences.getCurrentLanguageId();
        if (!TextUtils.isEmpty(languageId) && AppPreferences.needUploadLanguage()) {
            syncLanguage(languageId);
        }
    }

    public static void clearFeedCache() {
        AppConfigStore.setUgcSoundAggregateTabs(Collections.EMPTY_LIST);
    }

    @SuppressLint("CheckResult")
    public static void syncLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }

        if (NetworkUtils2.isNetworkAvailable()) {
            ApiClient.getApiService().updateLanguage(language)
                    .map(new ResponseMapper<>())
                    .subscribe(data -> AppPreferences.setNeedUploadLanguage(false),
                            throwable -> AppPreferences.setNeedUploadLanguage(true));
        } else {
            AppPreferences.setNeedUploadLanguage(true);
        }
    }
}
