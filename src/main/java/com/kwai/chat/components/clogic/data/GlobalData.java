/*
 * Holds process-wide static state: the application and its context, screen metrics and a UI
 * Handler. initialize must run first, because each screen getter calls calculateScreenRate with
 * sAppContext. That method does nothing while the context is null, so the fields stay at zero.
 * Metrics are read once and cached behind sHasCalculate, and later calls return the stored values.
 */
package com.kwai.chat.components.clogic.data;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.chat.components.utils.AndroidUtils;

public class GlobalData {

    public static Application sApplication;
    public static Context sAppContext;

    public static int sScreenWidth;
    public static int sScreenHeight;
    public static int sScreenRealHeight;
    public static float sScreenRate;
    public static float sScreenDensity;
    /**
     * Set only after a full calculation, so a call with a null context or null resources leaves
     * the next call free to retry.
     */
    public static volatile boolean sHasCalculate = false;

    public static volatile Handler sGlobalUIHandler;

    public static boolean sIsMainProcess;

    public static Context app() {
        return sAppContext;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 计算应用程序的屏幕分辨率
     *
     * @param context
     */
    public static void calculateScreenRate(Context context) {
        if (!sHasCalculate && context != null && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            sScreenWidth = displayMetrics.widthPixels;
            sScreenHeight = displayMetrics.heightPixels;
            sScreenRealHeight = AndroidUtils.getRealScreenHeight(context);
            // Scale relative to 240 dpi: a densityDpi of 480 gives 2.0, and 160 gives about 0.667.
            sScreenRate = displayMetrics.densityDpi / 240f;
            sScreenDensity = displayMetrics.density;

            int width = sScreenWidth;
            int height = sScreenHeight;
            // Width and height are stored in portrait order, so a 1920x1080 landscape reading
            // becomes width 1080 and height 1920. sScreenRealHeight is not swapped.
            if (width > height) {
                sScreenHeight = width;
                sScreenWidth = height;
            }

            sHasCalculate = true;
        }
    }

    /**
     * 获取全局的UIHandler对象
     */
    public static Handler getGlobalUIHandler() {
        return sGlobalUIHandler;
    }

    /**
     * 系统屏幕密度,{@link DisplayMetrics#density}
     */
    public static float getScreenDensity() {
        calculateScreenRate(sAppContext);

        return sScreenDensity;
    }

    /**
     * 屏幕高度,{@link DisplayMetrics#heightPixels}
     */
    public static int getScreenHeight() {
        calculateScreenRate(sAppContext);

        return sScreenHeight;
    }

    /**
     * 屏幕因子
     */
    public static float getScreenRate() {
        calculateScreenRate(sAppContext);

        return sScreenRate;
    }

    /**
     * 屏幕实际高度
     */
    public static int getScreenRealHeight() {
        calculateScreenRate(sAppContext);

        // Returns the larger of the portrait-ordered height and the value from
        // AndroidUtils.getRealScreenHeight.
        return Math.max(sScreenHeight, sScreenRealHeight);
    }

    /**
     * 屏幕宽度,{@link DisplayMetrics#widthPixels}
     */
    public static int getScreenWidth() {
        calculateScreenRate(sAppContext);

        return sScreenWidth;
    }

    /**
     * 初始化全局数据
     *
     * @param context
     */
    public static void initialize(Context context) {
        MyAssert.forceAssert(context != null, "Ary you kidding me ? context is null");

        // An Application is replaced by its application context; any other context is stored as
        // given.
        if (context instanceof Application) {
            sAppContext = context.getApplicationContext();
        } else {
            sAppContext = context;
        }

        if (sGlobalUIHandler == null) {
            // new Handler() binds to the calling thread's Looper, so the first initialize call
            // must run on a thread that has one. Later calls keep the first handler.
            sGlobalUIHandler = new Handler();
        }
    }

    /**
     * 是否在主进程中
     */
    public static boolean isMainProcess() {
        return sIsMainProcess;
    }

    /**
     * sApplication is set only here; app() returns sAppContext, which initialize sets instead.
     */
    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static void setMainProcess(boolean isMainProcess) {
        sIsMainProcess = isMainProcess;
    }
}
