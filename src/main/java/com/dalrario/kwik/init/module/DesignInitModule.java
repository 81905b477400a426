package com.dalrario.kwik.init.module;

import android.app.Activity;
import android.content.Context;

import app.core.bridge.context.AppContext;
import app.init.InitModule;

import f.j.d.theme.ThemeConfig;
import f.j.d.theme.ThemeProvider;

/**
 * Gives the design widgets (toasts, dialogs, drawables, progress bars) their theme before any of
 * them is made: they resolve colours through the top activity, or the application without one.
 */
public class DesignInitModule extends InitModule {

    public static final int TOAST_TOP_OFFSET_DP = 64;

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        ThemeConfig config = new ThemeConfig.ThemeConfigBuilder(() -> {
            Activity top = AppContext.getTopActivity();
            return top != null ? top : context;
        }).build();
        config.shadowConfig.windowTokenSource = () -> {
            Activity top = AppContext.getTopActivity();
            return top == null ? null : top.getWindow().getDecorView().getWindowToken();
        };
        config.shadowConfig.toastTopOffset =
                (int) (TOAST_TOP_OFFSET_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        ThemeProvider.setConfig(config);
    }
}
