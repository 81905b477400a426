/*
 * Shows a language picker before later home guide steps run. The step passes straight on when the
 * configurable flag is off or a language id is already stored. Otherwise the chain waits for the
 * picker fragment's visibility callback, which stores its first-visit value in the shared context
 * for later steps.
 */
package app.home.guide2;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.HomeActivity;

import app.bridge.AppPreferences;
import app.home.flags.ConfigurableFlag;
import app.home.feed.HomeTabLogger;
import app.language.select.LanguageSelectForOldUserFragment;

public class CoverGuide implements GuideStep {
    @Override
    public void show(final Chain chain) {
        if (!new ConfigurableFlag().isEnabled()) {
            chain.proceed(chain.getContext());
        } else if (!TextUtils.isEmpty(AppPreferences.getCurrentLanguageId())) {
            chain.proceed(chain.getContext());
        } else {
            showCoverGuide(chain);
        }
    }

    public void showCoverGuide(final Chain chain) {
        final HomeActivity activity = chain.getContext().activity;

        final LanguageSelectForOldUserFragment fragment = new LanguageSelectForOldUserFragment();
        fragment.addVisibilityListener(
                (view, first) -> {
                    chain.getContext().firstVisit = first;
                    chain.proceed(chain.getContext());
                });

        ((ViewGroup) activity.getWindow().getDecorView()).post(() -> fragment.attachTo(activity));
        HomeTabLogger.logLanguageDialogShow(activity.getPageLimit(), activity.getPageUrl(), true);
    }
}
