/*
 * Waits for the clean-up animation on the settings screen to finish, then puts the no-cache text
 * in the cache size label; SettingsFragment.clearCache attaches it just before starting the
 * animation.
 */
package app.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalrario.kwik.settings.R;

public class CacheCleanAnimatorListener extends AnimatorListenerAdapter {
    public final SettingsFragment settingsFragment;

    public CacheCleanAnimatorListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Only the text changes here. Visibility stays as updateCacheSizeText last set it, so a
        // label hidden for a small cache stays hidden.
        SettingsFragment.getCacheSizeText(this.settingsFragment).setText(R.string.settings_no_cache);
    }
}
