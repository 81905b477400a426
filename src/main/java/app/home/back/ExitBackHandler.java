/*
 * Implements a press-twice-to-exit rule for back presses. The first press, or any press 3000 ms or
 * more after the last recorded one, shows a toast, posts a Placeholder event and consumes the
 * press. A second press inside the window returns false, so the press is not consumed here.
 */
package app.home.back;

import android.os.SystemClock;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BackPressCallback;
import app.data.model.Placeholder;

public final class ExitBackHandler implements BackPressCallback {
    public long lastBackPressTime = 0;

    public final boolean isRecentBackPress() {
        long thisBackPressTime = SystemClock.elapsedRealtime();
        // Example: with a recorded press at 10000 ms, a press at 12000 ms gives 2000 < 3000 and
        // counts as recent; the recorded time is left unchanged.
        if ((thisBackPressTime - lastBackPressTime) < 3000L) {
            return true;
        }

        lastBackPressTime = thisBackPressTime;
        ToastUtil.normal(R.string.exit_press_again);
        return false;
    }

    @Override
    public boolean onBackPressed() {
        if (!isRecentBackPress()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new Placeholder());
            return true;
        }
        return false;
    }
}
