/*
 * Sets the status bar color and icon/text mode across Android versions and vendor systems, and
 * pads views so content drawn under the bar stays clear of it. setStatusBarColor2 lets content lay
 * out under the status bar, which is why the padding helper exists. It also replaces the system UI
 * flags and clears the light-status-bar bit, so a dark-text call must come after it to last. The
 * color setters do nothing below Lollipop, and several methods print and swallow any throwable.
 */
package app.activity.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.dalrario.kwik.app.R;

import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.FlymeUtils;

import java.lang.reflect.Method;

/**
 * Helpers for the status bar color, its text mode and top offsets of views.
 */
public final class StatusBarHelper {

    /**
     * Makes the status bar transparent and adds its height as top padding to the given views.
     */
    public static void applyTransparentStatusBar(Activity activity, View... views) {
        // Color 0 is fully transparent in ARGB, and each view gets the status bar height as extra
        // top padding.
        setStatusBarColorWithOffsets(activity, 0, views);
    }

    /**
     * 设置状态栏主题色
     */
    public static void setStatusBarColorFromTheme(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark text is chosen only when the theme color is exactly opaque white, which is
                // also the default when the attribute is missing.
                int color = getThemeStatusBarColor(activity);
                activity.getWindow().setStatusBarColor(color);
                setStatusBarDarkMode(activity, color == Color.WHITE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Before M the theme color is not used, and a fixed translucent black is set
                // instead.
                activity.getWindow().setStatusBarColor(0x1f000000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setFlymeStatusBarDark(Activity activity, boolean statusBarDarkText) {
        if (DeviceUtils.isFlyme()) {
            FlymeUtils.setStatusBarDarkIcon(activity, statusBarDarkText);
        }
    }

    public static void setMarshmallowStatusBarDark(Activity activity, boolean statusBarDarkText) {
        // Returns without touching the window when DeviceUtils reports no light status bar
        // support.
        if (!DeviceUtils.isLightStatusBarSupported()) {
            return;
        }

        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Reads the current flags and changes one bit, so other system UI flags set elsewhere
            // are kept.
            int flags = window.getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (statusBarDarkText) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (statusBarDarkText) {
                    // On Lollipop the raw bit 0x10 is toggled instead of the M constant.
                    flags |= 0x10;
                } else {
                    flags &= ~0x10;
                }
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏颜色并添加顶部 Padding
     */
    public static void setStatusBarColorWithOffsets(Activity activity, int color, View... views) {
        // Below Lollipop neither branch runs, so the color is not applied and the views get no
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                setStatusBarColor2(activity, color);
                if (views != null) {
                    if (views.length > 0) {
                        for (View v : views) {
                            padStatusBarOffset(activity, v);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                setStatusBarColor2(activity, color);
                // On Lollipop the requested color is overwritten right away by the fixed
                // translucent black; only the window and visibility flags from setStatusBarColor2
                // remain.
                activity.getWindow().setStatusBarColor(0x1f000000);
                if (views != null) {
                    if (views.length > 0) {
                        for (View v : views) {
                            padStatusBarOffset(activity, v);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 小米手机设置状态栏文字颜色
     */
    public static void setMiuiStatusBarDark(Activity activity, boolean statusBarDarkText) {
        if (DeviceUtils.isMiui()) {
            try {
                Window window = activity.getWindow();
                Class<? extends Window> clazz = window.getClass();
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag value is read by reflection from a vendor class; if the class, field or
                // method is missing, the catch ends the call and nothing changes.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (statusBarDarkText) {
                    // setExtraFlags takes a value and a mask, so passing the flag as both sets it,
                    // and passing 0 with the flag as mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置状态栏文字颜色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean statusBarDarkText) {
        try {
            // Runs the MIUI, light-status-flag and Flyme routes in turn, then checks the decor
            // view directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 小米手机
                setMiuiStatusBarDark(activity, statusBarDarkText);
                setMarshmallowStatusBarDark(activity, statusBarDarkText);
                // 魅族手机
                setFlymeStatusBarDark(activity, statusBarDarkText);
                // 原生系统要大于等于M
                View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    int vis = decorView.getSystemUiVisibility();
                    // Returns early when the light-status-bar bit already matches, as it will
                    // after setMarshmallowStatusBarDark applied it on a supported device.
                    if (((vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) == statusBarDarkText) {
                        return;
                    }
                    if (statusBarDarkText) {
                        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decorView.setSystemUiVisibility(vis);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取主题的状态栏颜色
     */
    public static int getThemeStatusBarColor(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(R.styleable.KwaiTheme);
        try {
            // A missing attribute yields white; recycle in finally returns the TypedArray even
            // when getColor throws.
            return a.getColor(R.styleable.KwaiTheme_actionbarBackground, Color.WHITE);
        } finally {
            a.recycle();
        }
    }

    /**
     * 为状态栏预留顶部 Padding
     */
    public static void padStatusBarOffset(final Activity activity, final View v) {
        if (v == null) {
            return;
        }

        Object tag = v.getTag(R.id.status_bar_offset_key);
        // The tag marks a view that is already padded, so repeated calls add the offset only once
        // per view.
        if (tag != null && (Boolean) tag) {
            return;
        }

        int offset = DisplayUtils.getStatusBarHeight((Context) activity);

        // The cast assumes margin-capable layout params, and other params types throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        // 针对设置height值大于0的view的padding

        if (lp.height > 0) {
            // Only a fixed height grows, so the content keeps its size under the added padding;
            // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are. For example, a
            // height of 48 px with a 24 px bar becomes 72 px, and a top padding of 0 becomes 24.
            lp.height += offset;
        }
        v.setPadding(v.getPaddingLeft(),
                v.getPaddingTop() + DisplayUtils.getStatusBarHeight((Context) activity),
                v.getPaddingRight(),
                v.getPaddingBottom());
        v.setTag(R.id.status_bar_offset_key, true);

        // The params were changed in place without setLayoutParams, so the parent is asked to lay
        // out again from the view's message queue.
        v.post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestLayout();
                }
            }
        });
    }

    /**
     * 设置状态栏颜色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor2(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Translucent status must be cleared and system bar backgrounds drawn, or
        // setStatusBarColor has no visible effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
        // Replaces all system UI visibility flags, clearing any light-status-bar bit, and lets
        // content lay out behind the status bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


}
