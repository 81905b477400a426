/*
 * Hosts a PosterFragment full screen and keeps the display awake. PriorityExportScheduler is
 * paused right after super.onCreate and resumed before super.onDestroy, so the two calls pair up
 * over the activity's lifetime. Fullscreen is applied in onStart and again whenever the window
 * regains focus.
 */
package com.dalrario.kwik.poster;

import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import f.j.d.export.PriorityExportScheduler;
import app.poster.PosterFragment;
import app.util.HandlerUtils;
import app.main.util.window.WindowUtils;

public class PosterActivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        return new PosterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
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
        if (hasFocus) {
            WindowUtils.applyFullscreen(this);
            // Fullscreen is applied at once and again 50 ms later, so a second pass follows
            // shortly after focus returns.
            HandlerUtils.runDelayed(() -> WindowUtils.applyFullscreen(PosterActivity.this), 50L);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public String getUrl() {
        return "ks://poster";
    }

    @Override
    public String getPageName() {
        return "POSTER_EDIT";
    }
}
