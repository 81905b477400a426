/*
 * Controls the status bar: translucency, a tinted background through SystemBarTintManager, and
 * dark or light icon colors. checkRomType detects the ROM once and caches the result in sRomType.
 * The dark-mode entry points always apply the SDK M flag first, then a ROM-specific reflective
 * call. Exceptions in those calls are swallowed and reported only as a false return. Each method
 * changes the given Activity's window in place.
 */
package com.kwai.chat.components.clogic.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import app.util.DeviceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarManager {
    public static final int ROM_TYPE_UNKNOWN = -1;
    public static final int ROM_TYPE_NONE = 0;
    public static final int ROM_TYPE_M = 1;
    public static final int ROM_TYPE_MIUI = 2;
    public static final int ROM_TYPE_FLYME = 3;

    /**
     * Stays ROM_TYPE_UNKNOWN until checkRomType runs; every method that branches on it calls
     * checkRomType first.
     */
    public static int sRomType = ROM_TYPE_UNKNOWN;

    public static void checkRomType() {
        if (sRomType == ROM_TYPE_UNKNOWN) {
            // Order matters: a ROM_TYPE_MIUI or ROM_TYPE_FLYME match wins even on SDK M or later,
            // so ROM_TYPE_M means neither vendor check matched.
            if (DeviceUtils.isMiui()) {
                sRomType = ROM_TYPE_MIUI;
            } else if (DeviceUtils.isFlyme()) {
                sRomType = ROM_TYPE_FLYME;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sRomType = ROM_TYPE_M;
            } else {
                sRomType = ROM_TYPE_NONE;
            }
        }
    }

    public static boolean enableTranslucentStatus() {
        checkRomType();
        // True for ROM_TYPE_M, ROM_TYPE_MIUI and ROM_TYPE_FLYME (values 1 to 3); false only for
        // ROM_TYPE_NONE.
        return (sRomType >= ROM_TYPE_M && sRomType <= ROM_TYPE_FLYME);
    }

    /**
     * 设置魅族状态栏字体图标颜色
     *
     * @param activity
     * @param dark     深色图标
     */
    public static boolean setFlymeStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Reads the static bit, then sets or clears only that bit in this window's
                // meizuFlags, leaving other bits unchanged. The attributes must be written back
                // for the change to take effect.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }

        // Reached for a null activity, or when any reflective step fails, for example when the
        // fields are absent on other ROMs.
        return false;
    }

    /**
     * 设置原生android 6.0以上的状态栏字体图标颜色
     *
     * @param activity
     * @param dark     深色图标
     */
    public static boolean setMStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // Makes the window draw the status bar background itself, which the light-status-bar
            // flag relies on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (dark) {
                // setSystemUiVisibility replaces every system UI flag on the decor view, so flags
                // set earlier are cleared in both branches.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            return true;
        }

        return false;
    }

    /**
     * 设置小米MIUI状态栏字体图标颜色
     *
     * @param activity
     * @param dark     深色图标
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the flag as the mask, dark sets the bit
            // and false writes 0, which clears it.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
        }

        // Returned when the MIUI layout-params class, its field or the setExtraFlags method cannot
        // be found or invoked.
        return false;
    }

    /**
     * 设置状态栏字体亮灭
     *
     * @param activity
     * @param dark     true=深色字体，false=白色字体
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        checkRomType();

        // Called on every ROM; below SDK M it does nothing and returns false, and the vendor call
        // below adds the ROM-specific setting.
        setMStatusBarDarkMode(activity, dark);

        if (sRomType == ROM_TYPE_MIUI) {
            setMiuiStatusBarDarkMode(activity, dark);
        } else if (sRomType == ROM_TYPE_FLYME) {
            setFlymeStatusBarDarkMode(activity, dark);
        }
    }

    public static void setStatusBarWithColor(Activity activity, int colorId) {
        //Translucent status bar
        setTranslucentStatus(activity, true);
        // The tint manager places a colored view behind the translucent status bar; colorId is a
        // color resource id, resolved here.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(activity.getResources().getColor(colorId));
    }

    public static void setStatusBarWithColorAndDarkMode(Activity activity, int colorId, boolean dark) {
        checkRomType();

        //Translucent status bar
        setTranslucentStatus(activity, true);
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        // 支持navigation bar
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(activity.getResources().getColor(colorId));

        // 设置状态栏字体颜色
        setMStatusBarDarkMode(activity, dark);
        // Repeats setStatusBarDarkMode's steps after tinting: the SDK M flag, then the vendor call
        // chosen by sRomType.
        if (sRomType == ROM_TYPE_MIUI) {
            setMiuiStatusBarDarkMode(activity, dark);
        } else if (sRomType == ROM_TYPE_FLYME) {
            setFlymeStatusBarDarkMode(activity, dark);
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window's attributes and writes them back,
     * which lets content draw beneath the status bar.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is switched, so on=false clears just that bit.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Applies translucency only when enableTranslucentStatus is true, that is, on every detected
     * ROM type except ROM_TYPE_NONE.
     */
    public static void setTranslucentStatusOnEnable(Activity activity) {
        if (enableTranslucentStatus()) {
            setTranslucentStatus(activity, true);
        }
    }
}
