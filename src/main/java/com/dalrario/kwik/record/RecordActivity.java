/*
 * Hosts a RecordFragment as a full-screen page and keeps the display awake. It pauses
 * PriorityExportScheduler from creation until destruction.
 */
package com.dalrario.kwik.record;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import f.j.d.export.PriorityExportScheduler;
import app.main.util.window.WindowUtils;
import app.record.RecordFragment;

public final class RecordActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new RecordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the screen from dimming while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Paired with resumeScheduling in onDestroy; the two calls must stay balanced, or
        // scheduling stays paused after recording ends.
        PriorityExportScheduler.pauseScheduling();
    }

    @Override
    public void onDestroy() {
        PriorityExportScheduler.resumeScheduling();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        WindowUtils.applyFullscreen(this);
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Fullscreen is applied again each time the window regains focus, not only in onStart, so
        // it is restored after another window has covered this one.
        if (hasFocus) {
            WindowUtils.applyFullscreen(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public String getPageName() {
        // Fixed page name and URL returned to the SingleFragmentActivity base class.
        return "RECORD";
    }

    @Override
    public String getPageUrl() {
        return "ks://record";
    }
}
