/*
 * On each resume, shows a toast with the stored shortcut-badge count if it is positive and resets
 * it to zero. It then clears the launcher badge, all on the IO executor.
 */
package app.lifecycle;

import me.leolin.shortcutbadger.ShortcutBadger;
import android.app.Activity;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.util.ToastUtil;

import app.bridge.AppPreferences;
import app.core.bridge.context.AppContext;
import app.activity.callback.ActivityCallbacks;
import app.common.ResourceUtils;
import app.util.ThreadPools;

public final class BadgeToastCallback extends ActivityCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        ThreadPools.IO_EXECUTOR.execute(() -> {
            if (AppPreferences.getShortcutBadgerCount() > 0) {
                ToastUtil.normal(
                        ResourceUtils.getFormattedString(R.string.badger_toast,
                                AppPreferences.getShortcutBadgerCount()));
                AppPreferences.setShortcutBadgerCount(0);
            }

            // Runs on every resume, even when the stored count is zero, so the launcher badge is
            // always cleared.
            ShortcutBadger.removeCount(AppContext.get());
        });
    }
}
